/*
 * Untitled dialog with phone and code fields, whose two buttons share one click handler. Both
 * steps call user/bindphone with the phone, and only confirm adds the code. The dialog handles the
 * get-code answer itself, while the confirm answer goes to the listener, so setListener must be
 * called before confirm.
 */
package com.du91.mobilegamebox.personalcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.util.ToastUtils;

/**
 * Binds a phone to the signed-in user (user/bindphone): "get code" has the server text a code to
 * the phone; confirm sends phone and code, and the listener hears the answer.
 */
public class BindPhoneDialog extends Dialog implements View.OnClickListener, ResponseListener {
	private final EditText phoneEdit;
	private final EditText codeEdit;
	private ResponseListener listener;

	public BindPhoneDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_bind_phone);
		phoneEdit = (EditText) findViewById(R.id.bind_phone);
		codeEdit = (EditText) findViewById(R.id.bind_code);
		findViewById(R.id.bind_get_code).setOnClickListener(this);
		findViewById(R.id.bind_confirm).setOnClickListener(this);
	}

	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Built the same way for both buttons, since both send the phone as typed.
		ApiRequest request = new ApiRequest("user/bindphone").addParam("phone", phoneEdit.getText().toString());
		if (v.getId() == R.id.bind_get_code) {
			request.execute(this);
		} else {
			// Any click other than get code counts as confirm.
			request.addParam("code", codeEdit.getText().toString()).execute(listener);
		}
	}

	/**
	 * The answer to "get code".
	 */
	@Override
	public void onResponse(int requestCode, ResponseData response) {
		// On failure, the server text or personal_net_error is toasted. On success, a toast says a
		// code was sent, and the dialog stays open for the code.
		if (!ResponseChecker.handleError(getContext(), requestCode, response, R.string.personal_net_error)) {
			ToastUtils.show(getContext(), R.string.bind_phone_code_sent);
		}
	}
}

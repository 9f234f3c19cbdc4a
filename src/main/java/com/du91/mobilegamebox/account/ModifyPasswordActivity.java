/*
 * Lets the user change their password. A click on modify_password checks the fields in a fixed
 * order: old password non-empty, new password non-empty, new length 6 to 12, and new password
 * containing both a digit and a letter. The first failed check shows a toast and stops. When every
 * check passes, a loading dialog is shown and a ModifyPasswordRequest is sent with a
 * ModifyPasswordCallback bound to the current username.
 */
package com.du91.mobilegamebox.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.account.request.ModifyPasswordRequest;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.util.KeyboardUtils;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.view.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码页面
 */
public class ModifyPasswordActivity extends AbsTitleActivity {

	private EditText oldPasswordView;
	private EditText newPasswordView;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_modify_password_layout;
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.modify_pwd_title);
	}

	@Override
	protected final void onContentViewReady(View view) {
		showBackButton();
		
		oldPasswordView = (EditText) findViewById(R.id.old_password);
		newPasswordView = (EditText) findViewById(R.id.new_password);
		KeyboardUtils.bindEditTexts(this,oldPasswordView,newPasswordView);
		setOnClickListeners(this, new int[] {
				R.id.modify_password});

	}

	public static void start(Context context) {
		ActivityLauncher.start(context, ModifyPasswordActivity.class);
	}

	 LoadingDialog loadingDialog;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.modify_password:
				// isGoing stays false unless every check below passes, so each failed branch only
				// shows its toast.
				boolean isGoing = false;
				if (TextUtils.isEmpty(oldPasswordView.getText())) {
					ToastUtils.show(this, R.string.modify_pwd_old_empty);
				} else if (TextUtils.isEmpty(newPasswordView.getText())) {
					ToastUtils.show(this, R.string.modify_pwd_new_empty);
				} else {
					// Both bounds are inclusive: "abc123" (6 characters) passes, and a
					// 13-character password is rejected.
					if (newPasswordView.getText().length() < 6 || newPasswordView.getText().length() > 12) {
						ToastUtils.show(this, R.string.modify_pwd_new_length_error);
					}else{

						//判断字符串是否含有字母和数字
						Pattern digitPattern = Pattern.compile("\\S*[0-9]+\\S*");
						// matches() tests the whole text, and \S* allows no whitespace, so the
						// password must be free of spaces. "abc123" matches both patterns,
						// "abcdef" fails the digit one, and "abc 123" fails both and gets the
						// letter/number toast.
						Pattern letterPattern = Pattern.compile("\\S*[a-zA-Z]+\\S*");
						Matcher digitMatcher = digitPattern.matcher(newPasswordView.getText());
						Matcher letterMatcher = letterPattern.matcher(newPasswordView.getText());
						if (digitMatcher.matches() && letterMatcher.matches()) {
							isGoing = true;
						}else{
							ToastUtils.show(this, R.string.reg_pwd_letter_number);
						}
					}

				}
				if(isGoing) {
					// The dialog is created on the first valid submit and reused on later ones.
					if (loadingDialog == null) {
						loadingDialog = new LoadingDialog(this);
					}
					loadingDialog.showLoading();
					// The username is read before the request is sent and passed to the callback.
					String username = AccountManager.getInstance().getAccountToken().getUsername();
					onNewRequestHandle(ModifyPasswordRequest.create(this, oldPasswordView.getText().toString(),
							newPasswordView.getText().toString()).setCallback(new ModifyPasswordCallback(this, username)));
				}
				break;
			default:
				break;
		}
	}
}

/*
 * Handles the validation response for an obtain. After the error check it copies value, title and
 * message onto the fragment, and stops with a toast if any of them is empty. Otherwise it opens a
 * ConfirmDialog whose confirm and cancel buttons use the two listener classes.
 */
package com.du91.mobilegamebox.gift;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.common.dialog.ConfirmDialog;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.net.ResponseUtils;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.protocol.validate.ValidateResult;

final class GiftValidateResponseHandler implements ResponseListener {
	final GiftDetailFragment fragment;
	private final String token;

	GiftValidateResponseHandler(GiftDetailFragment fragment, String token) {
		this.fragment = fragment;
		this.token = token;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		
		boolean error = ResponseUtils.handleError(fragment.getActivity(), requestCode, response, R.string.gift_error_fail);
		if (error) {
			return;
		}
		// Every slash in value is escaped with a backslash, so a/b is stored as a\/b;
		// GiftValidateConfirmListener sends this escaped form.
		fragment.validateValue = ((ValidateResult) response.data).value.replaceAll("\\/", "\\\\/");
		fragment.validateTitle = ((ValidateResult) response.data).title;
		fragment.validateMessage = ((ValidateResult) response.data).message;
		
		// All three fields must be non-empty, because the dialog shows the title and message and
		// the order needs the value.
		if (StringUtils.isEmpty(fragment.validateValue) || StringUtils.isEmpty(fragment.validateTitle) || StringUtils.isEmpty(fragment.validateMessage)) {
			ToastUtils.show(fragment.getActivity(), R.string.text_validate_fail);
			return;
		}
		
		// The dialog shows costString from the detail response. token is passed on and becomes the
		// order code when the user confirms.
		ConfirmDialog dialog =
				new ConfirmDialog(fragment.getActivity(), fragment.costString, fragment.validateTitle, fragment.validateMessage);
		dialog.setConfirmListener(new GiftValidateConfirmListener(this, dialog, token));
		dialog.setCancelListener(new GiftDialogDismissListener(this, dialog));
		dialog.show();
	}
}

/*
 * Confirm button of the save prompt, and the reply handler of the save request it sends. It reads
 * the edited values back from the views' tags and text and shows loading; on success it toasts and
 * leaves.
 */
package com.du91.mobilegamebox.personalcenter;

import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.personalcenter.request.ModifyInfoRequest;
import com.du91.mobilegamebox.util.DateUtils;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

import java.util.Date;

/**
 * Saves the edited sex, birthday and signature, then leaves the screen.
 */
final class SaveConfirmListener implements View.OnClickListener, ResponseListener {
	private final ModifyPersonalInfoActivity activity;

	SaveConfirmListener(ModifyPersonalInfoActivity activity, ConfirmDialog2 dialog) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Precondition: the tag already holds a Long, as BirthdaySetListener stores it.
		long birthday = (Long) activity.birthdayView.getTag();
		activity.loadingDialog.showLoading();
		// A birthday of 0 or less is sent as null, meaning not set. sexView's tag is the Integer
		// index that SexSelectListener stores.
		ModifyInfoRequest.create(activity, (Integer) activity.sexView.getTag(),
				birthday > 0 ? DateUtils.format(new Date(birthday)) : null,
				activity.signatureEdit.getText().toString()).execute(this);
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		activity.loadingDialog.hideLoading();
		// On failure, handleError toasts the text and the screen stays open with the edits for
		// another try.
		if (!ResponseChecker.handleError(activity, requestCode, response, R.string.personal_net_error)) {
			ToastUtils.show(activity, R.string.user_save_success);
			activity.superOnBackPressed();
		}
	}
}

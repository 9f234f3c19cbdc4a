/*
 * Handles the exchange reply on the detail screen. It first hides the loading view, then
 * ResponseChecker turns the code and response into an error message or null. Errors are shown in a
 * GiftDialog. On success it broadcasts a task refresh and shows the ConversionResult.
 */
package com.du91.mobilegamebox.shop;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.shop.model.ConversionResult;
import com.du91.mobilegamebox.task.TaskListActivity;
import com.du91.mobilegamebox.view.GiftDialog;

/**
 * The exchange's reply: too little gold shows what it costs, another error its message; a success
 * shows the server's message, and the user's tasks may have moved on.
 */
final class ConversionResultListener implements ResponseListener {
	private final ShopDetailActivity activity;

	ConversionResultListener(ShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, ResponseData response) {
		activity.loadingHelper.hideLoading();
		String message = ResponseChecker.check(activity, code, response, R.string.shop_error_fail);
		// A non-null message means the exchange failed.
		if (message != null) {
			GiftDialog dialog = new GiftDialog(activity);
			// The gold case is found only by matching the text against gift_error_1; any other
			// text gets the generic error view.
			if (message.equals(activity.getString(R.string.gift_error_1))) {
				dialog.setContentView(ShopDetailActivity.createObtainFailedView(activity));
			} else {
				dialog.setContentView(ShopDetailActivity.createGiftErrorView(activity, message));
			}
			dialog.show();
		} else {
			TaskListActivity.sendRefreshBroadcast(activity);
			ShopDetailActivity.showConversionResultDialog(activity, (ConversionResult) response.result);
		}
	}
}

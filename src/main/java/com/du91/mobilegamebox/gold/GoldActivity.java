/*
 * Shows the signed-in user's gold. When the content view is ready, it requests the profile and
 * writes either the gold count or an error text into one view. The request handle goes to the base
 * activity's onNewRequestHandle.
 */
package com.du91.mobilegamebox.gold;

import android.view.View;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.personalcenter.model.UserInfo;
import com.du91.mobilegamebox.personalcenter.request.PersonalInfoRequest;

/**
 * The signed-in user's gold, as the profile gives it.
 */
public class GoldActivity extends AbsTitleActivity {
	private TextView goldView;

	@Override
	protected final String getTitleText() {
		return getString(R.string.title_gold);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_gold_layout;
	}

	@Override
	protected final void onContentViewReady(View contentView) {
		goldView = (TextView) contentView.findViewById(R.id.gold_count);
		onNewRequestHandle(PersonalInfoRequest.build(this, 0).execute(new ResponseListener() {
			@Override
			public void onResponse(int code, ResponseData response) {
				// A non-null result is the text to show for a failed reply; null means the data
				// holds a UserInfo, so one setText covers both outcomes.
				String error = ResponseChecker.check(GoldActivity.this, code, response, R.string.gold_error_fail);
				goldView.setText(error != null ? error : String.valueOf(((UserInfo) response.data).gold));
			}
		}));
	}
}

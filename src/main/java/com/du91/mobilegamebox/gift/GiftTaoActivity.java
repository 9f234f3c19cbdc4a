/*
 * Shows one gift code at a time, either a code passed in or codes fetched for a gift. When no code
 * is passed, the exchange button is shown and loadCodes runs. It either takes the next cached
 * code, or hides the content behind the loading view and sends a request whose result feeds
 * onCodesLoaded. The codes list is a queue shared by these methods: showNextCode shows and removes
 * its head, so each exchange tap shows a new code until the queue empties and a fresh request is
 * made. Copy takes whatever text the code view shows.
 */
package com.du91.mobilegamebox.gift;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.util.ClipboardUtil;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.gift.request.CodeRequest;
import com.du91.mobilegamebox.gift.model.GiftCode;
import com.du91.mobilegamebox.gift.response.GiftCodeListResponse;
import com.du91.mobilegamebox.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Shows a gift code. It is either the one passed in, or codes fetched for the gift and shown one
 * at a time.
 */
public class GiftTaoActivity extends AbsTitleActivity {
	/**
	 * The gift id is sent as a string and parsed back to an int in beforeInitViews.
	 */
	public static void start(Context context, long giftId,
			String cardCode) {
		ActivityLauncher
				.start(context, GiftTaoActivity.class,
						new BasicNameValuePair("fid", String.valueOf(giftId)),
						new BasicNameValuePair("cardcode", cardCode));
	}

	private String cardCode = "";
	private TextView codeText;
	private Button exchangeButton;
	private int giftId;
	private View leftView;
	LoadingView loadingView;
	private View rightView;
	View contentLayout;
	/**
	 * Codes not yet shown: showNextCode empties it one at a time, and only a non-empty response
	 * refills it.
	 */
	List codes = new ArrayList();

	// Replaces the cached codes with the loaded ones and shows the first.
	static void onCodesLoaded(GiftTaoActivity activity, GiftCodeListResponse response) {
		List list = response.codes;
		// An empty response leaves the cached codes unchanged, shows the failure toast and the
		// content again.
		if (list.size() <= 0) {
			ToastUtils.show(activity, R.string.gift_tao_failed);
			activity.loadingView.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
		} else {
			// Only the code strings are kept: with three codes loaded, the first is shown at once
			// and two stay queued.
			activity.codes.clear();
			for (int i = 0; i < list.size(); i++) {
				GiftCode giftCode = (GiftCode) list.get(i);
				activity.codes.add(giftCode.code);
			}
			activity.showNextCode();
		}
	}

	final void loadCodes() {
		// With cached codes no request is sent. After three codes load, the next two taps show
		// codes from the cache and the third tap requests again.
		if (this.codes.size() > 0) {
			showNextCode();
		} else {
			this.loadingView.showLoading();
			this.contentLayout.setVisibility(View.GONE);
			onNewRequestHandle(CodeRequest.create(this,
					String.valueOf(this.giftId)).setListener(
					new CodesResponseListener(this)));
		}
	}

	final void showNextCode() {
		// Does nothing on an empty queue, so the loading and content visibility stay as they were.
		if (this.codes.size() > 0) {
			String code = (String) this.codes.get(0);
			this.codeText.setText(code);
			this.codes.remove(0);
			this.loadingView.setVisibility(View.GONE);
			this.contentLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final String getTitleText() {
		return "";
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_gift_tao_layout;
	}

	@Override
	protected final void beforeInitViews() {
		super.beforeInitViews();
		Intent intent = getIntent();
		if (intent != null) {
			String fid = intent.getStringExtra("fid");
			try {
				this.giftId = Integer.parseInt(fid);
			} catch (Exception e) {
				// keeps the previous gift id
			}
			this.cardCode = intent.getStringExtra("cardcode");
		}
	}

	@Override
	protected final void onContentViewReady(View contentView) {
		this.loadingView = ((LoadingView) findViewById(R.id.loading_view));
		this.loadingView.setCallback(new LoadingRetryListener(this));
		this.contentLayout = findViewById(R.id.gift_content_layout);
		this.codeText = ((TextView) findViewById(R.id.gift_code));
		this.codeText.setText(this.cardCode);
		this.leftView = findViewById(R.id.gift_left_view);
		this.rightView = findViewById(R.id.gift_right_view);
		this.exchangeButton = ((Button) findViewById(R.id.gift_exchange_btn));
		setOnClickListeners(this, R.id.gift_exchange_btn);
		setOnClickListeners(this, R.id.gift_copy_btn);
		// A passed code shows the side views and hides the exchange button. Otherwise codes are
		// fetched at once.
		if ((this.cardCode != null) && (!"".equals(this.cardCode))) {
			this.leftView.setVisibility(View.VISIBLE);
			this.rightView.setVisibility(View.VISIBLE);
			this.exchangeButton.setVisibility(View.GONE);
		} else {
			this.leftView.setVisibility(View.GONE);
			this.rightView.setVisibility(View.GONE);
			this.exchangeButton.setVisibility(View.VISIBLE);
			loadCodes();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		String code;
		switch (v.getId()) {
		case R.id.gift_exchange_btn:
			loadCodes();
			return;
		case R.id.gift_copy_btn:
			// Reads the displayed text, so it copies the passed code or the last code shown.
			code = this.codeText.getText().toString();
			if (!"".equals(code)) {
				ClipboardUtil.copy(this, code);
				ToastUtils.show(this, R.string.gift_copy_success);
				return;
			}
			ToastUtils.show(this, R.string.gift_copy_fail);
			return;
		}
	}
}

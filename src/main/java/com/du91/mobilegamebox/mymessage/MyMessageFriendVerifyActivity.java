package com.du91.mobilegamebox.mymessage;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.account.request.AcceptFriendRequest;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.myfriend.request.FriendApi;
import com.du91.mobilegamebox.personalcenter.UserInfoActivity;
import com.du91.mobilegamebox.personalcenter.request.PersonalInfoRequest;
import com.du91.mobilegamebox.personalcenter.model.UserInfo;
import com.du91.mobilegamebox.view.LoadingDialog;
import com.du91.mobilegamebox.view.LoadingView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyMessageFriendVerifyActivity extends AbsTitleActivity implements
		ResponseListener {

	private LoadingView loadingView;
	private View contentLayout;
	private SmartImageView avatarView;
	private TextView nicknameView;
	private TextView introView;
	private TextView contentView;
	private int plid;
	private int uid;
	private String message;
	LoadingDialog progressDialog;
	UserInfo userInfo;

	/**
	 * plid and uid travel as strings and are parsed back in beforeInitViews.
	 */
	public static void start(Context context, int plid, int uid, String message) {
		NameValuePair plidNameValuePair = new BasicNameValuePair("plid",
				String.valueOf(plid));
		NameValuePair uidNameValuePair = new BasicNameValuePair("uid",
				String.valueOf(uid));
		NameValuePair messageNameValuePair = new BasicNameValuePair("message",
				message);
		ActivityLauncher.start(context, MyMessageFriendVerifyActivity.class,
				plidNameValuePair, uidNameValuePair, messageNameValuePair);
	}

	@Override
	protected void onContentViewReady(View contentView) {
		loadingView = (LoadingView) contentView
				.findViewById(R.id.loading_view);
		loadingView.setCallback(new LoadingRetryListener(this));
		
		progressDialog = new LoadingDialog(this);
		// 显示内容部分
		contentLayout = contentView.findViewById(R.id.content_layout);
		avatarView = (SmartImageView) contentView
				.findViewById(R.id.friend_verify_icon);
		nicknameView = (TextView) contentView.findViewById(R.id.friend_verify_title);
		introView = (TextView) contentView.findViewById(R.id.friend_verify_intro);
		this.contentView = (TextView) contentView.findViewById(R.id.friend_verify_content);

		// Three separate calls, one id each. onClick dispatches on these ids.
		setOnClickListeners(contentView, new int[] { R.id.friend_verify_layout });
		setOnClickListeners(contentView, new int[] { R.id.friend_verify_cancel });
		setOnClickListeners(contentView, new int[] { R.id.friend_verify_pass });

		// Runs last, because the response fills the views bound above.
		loadVerifyInfo();
	}

	@Override
	protected void beforeInitViews() {
		super.beforeInitViews();
		Intent intent = getIntent();
		if (intent != null) {
			String plidText = intent.getStringExtra("plid");
			// A missing or non-numeric extra leaves the field at 0. uid is checked by onClick and
			// plid is not.
			try {
				plid = Integer.parseInt(plidText);
			} catch (Exception e) {
			}
			String uidText = intent.getStringExtra("uid");
			try {
				uid = Integer.parseInt(uidText);
			} catch (Exception e) {
			}
			message = intent.getStringExtra("message");
		}
	}
	
	@Override
	protected String getTitleText() {
		return getString(R.string.title_mymessage_friend);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_friend_verify_layout;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.friend_verify_layout:
			// uid 0 means the extra was missing or bad, so no profile is opened.
			if (uid > 0) {
				UserInfoActivity.start(this, uid);
			}
			break;
		case R.id.friend_verify_cancel:
			// The progress dialog is shown before the request is sent. The listener gets the
			// result.
			progressDialog.showLoading();
			FriendApi rejectFriendRequest = FriendApi.rejectFriend(this, uid, plid);
			rejectFriendRequest.prepare();
			rejectFriendRequest.execute(new RejectVerifyListener(this));
			break;
		case R.id.friend_verify_pass:
			progressDialog.showLoading();
			AcceptFriendRequest acceptFriendRequest = AcceptFriendRequest.acceptFriend(this, uid, plid, "");
			acceptFriendRequest.prepare();
			acceptFriendRequest.execute(new AcceptVerifyListener(this));
			break;
		}
	}
	
	/**
	 * Callback for the request started in loadVerifyInfo. On success, the result is cast to
	 * UserInfo. The shown text is the message from the intent, not from the response.
	 */
	@Override
	public void onResponse(int resultCode, ResponseData responseData) {
		if (!ResponseChecker.handleError(this, resultCode, responseData, R.string.error_net)) {
			// 请求成功
			UserInfo result = (UserInfo) responseData.result;
			// Kept in a package-visible field so other classes in this package can read it.
			this.userInfo = result;
			if (!StringUtils.isEmpty(result.avatar)) {
				avatarView.setImageUrl(result.avatar);
			} else {
				avatarView.setImageResource(R.drawable.iconloading);
			}
			nicknameView.setText(result.nickname);
			introView.setText(result.intro);
			this.contentView.setText(Html.fromHtml(message));
			loadingView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			// 请求失败
			if (loadingView != null) {
				loadingView.showNoNetwork();
			}
			if (contentLayout != null) {
				contentLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Hides the content and shows loading until onResponse runs. The profile fetched is the
	 * one for uid from the intent.
	 */
	final void loadVerifyInfo() {
		if (loadingView != null) {
			loadingView.showLoading();
		}
		if (contentLayout != null) {
			contentLayout.setVisibility(View.GONE);
		}
		PersonalInfoRequest personalInfoRequest = PersonalInfoRequest.build(this,
				uid);
		personalInfoRequest.prepare();
		personalInfoRequest.execute(this);
	}
}

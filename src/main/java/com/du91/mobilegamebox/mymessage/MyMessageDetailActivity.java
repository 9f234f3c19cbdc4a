package com.du91.mobilegamebox.mymessage;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.mymessage.model.MessageType;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyMessageDetailActivity extends AbsTitleActivity {

	private String title;
	private String messageTime;
	private TextView timeView;
	private String avatarUrl;
	SmartImageView avatarView;
	private String message;
	private TextView messageView;
	int senderUid;
	private MessageType type;

	/**
	 * These keys must match the ones read in beforeInitViews.
	 */
	public static void start(Context context ,String title ,String messageTime ,String avatarUrl ,String message,String type ,int uid) {
		NameValuePair titleParam = new BasicNameValuePair("title", title);
		NameValuePair timeParam = new BasicNameValuePair("message_time", messageTime);
		NameValuePair avatarParam = new BasicNameValuePair("avatar", avatarUrl);
		NameValuePair messageParam = new BasicNameValuePair("message", message);
		NameValuePair typeParam = new BasicNameValuePair("type", type);
		NameValuePair uidParam = new BasicNameValuePair("uid", String.valueOf(uid));
		ActivityLauncher.start(context, MyMessageDetailActivity.class, titleParam ,timeParam ,avatarParam ,messageParam ,typeParam ,uidParam);
	}
	
	@Override
	protected String getTitleText() {
		return title;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_messagedetail_layout;
	}

	@Override
	protected void onContentViewReady(View contentView) {
		timeView = (TextView) contentView.findViewById(R.id.message_time);
		avatarView = (SmartImageView) contentView.findViewById(R.id.sender_avatar);
		messageView = (TextView) contentView.findViewById(R.id.received_message);
		
		timeView.setText(messageTime);
		
		// type comes from MessageType.fromString on the "type" extra. SYSTEM always gets the fixed
		// icon. Other types load avatarUrl, or show the placeholder when it is empty.
		switch (type) {
		case SYSTEM:
			avatarView.setImageResource(R.drawable.ico_system_message);
			break;
		default:
			if (!StringUtils.isEmpty(avatarUrl)) {
				avatarView.setImageUrl(avatarUrl);
			} else {
				avatarView.setImageResource(R.drawable.iconloading);
			}
			break;
		}
		// The body is rendered as HTML, not shown as plain text.
		messageView.setText(Html.fromHtml(message));
		// senderUid stays 0 unless a positive numeric "uid" extra was given, so the avatar is
		// clickable only then.
		if (senderUid > 0) {
			avatarView.setOnClickListener(new SenderAvatarClickListener(this));
		}
	}

	@Override
	protected void beforeInitViews() {
		super.beforeInitViews();
		Intent intent = getIntent();
		if (intent != null) {
			String uidText = intent.getStringExtra("uid");
			// A missing or non-numeric "uid" makes parseInt throw. It is swallowed, and senderUid
			// keeps 0.
			try {
				senderUid = Integer.parseInt(uidText);
			} catch (Exception e) {
			}
			title = intent.getStringExtra("title");
			messageTime = intent.getStringExtra("message_time");
			avatarUrl = intent.getStringExtra("avatar");
			message = intent.getStringExtra("message");
			type =MessageType.fromString(intent.getStringExtra("type"));
		}
	}


}

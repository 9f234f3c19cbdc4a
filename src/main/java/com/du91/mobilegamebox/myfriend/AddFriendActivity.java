/*
 * Lets a logged-in user send a friend request with a short note to one chosen user. start passes
 * the target uid as a string extra, and onContentViewReady parses it through beforeInitViews
 * before it wires the send button and limits the note field. onClick either asks for a login first
 * or calls sendFriendRequest, whose result goes to a FriendRequestResponseListener that holds this
 * activity.
 */
package com.du91.mobilegamebox.myfriend;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.account.request.AcceptFriendRequest;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.util.KeyboardUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * 加好友
 */
public class AddFriendActivity extends AbsTitleActivity
{
	private int targetUid;
	private EditText requestInput;

	public static void start(Context context, int uid)
	{
		ActivityLauncher.start(context, AddFriendActivity.class, new BasicNameValuePair("uid", String.valueOf(uid)));
	}

	@Override
	protected final void beforeInitViews()
	{
		try
		{
			// A missing or non-numeric extra throws here; the exception is caught and finish() is
			// called, leaving targetUid at 0.
			targetUid = Integer.parseInt(getIntent().getStringExtra("uid"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			finish();
		}
	}

	final void sendFriendRequest()
	{
		// Sends whatever note text is in the field, which may be empty, together with the uid
		// parsed from the intent.
		AcceptFriendRequest.addFriend(this, targetUid, requestInput.getText().toString()).execute(new FriendRequestResponseListener(this));
	}

	@Override
	protected final String getTitleText()
	{
		return getString(R.string.friend_add_request);
	}

	@Override
	protected final int getLayoutId()
	{
		return R.layout.activity_add_friend_layout;
	}

	@Override
	protected final void onContentViewReady(View contentView)
	{
		// Called before the views are bound, so targetUid is parsed before the send button can be
		// pressed.
		beforeInitViews();
		setOnClickListeners(contentView, new int[] { R.id.send_button });
		requestInput = (EditText) contentView.findViewById(R.id.add_friend_request);
		KeyboardUtils.showSoftInput(this, requestInput);
		// Caps the note at 30 characters, whether it is typed or pasted.
		requestInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30)});
		requestInput.addTextChangedListener(new RequestNoteWatcher(this));
	}

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		switch (view.getId())
		{
			case R.id.send_button:
				if (!AccountManager.getInstance().isLoggedIn())
				{
					// When logged out, nothing is sent yet; the login helper gets a
					// LoginResultListener for this activity instead.
					AccountManager.getLoginHelper().login(this, new LoginResultListener(this));
					return;
				}
				sendFriendRequest();
				break;
		}
	}

}

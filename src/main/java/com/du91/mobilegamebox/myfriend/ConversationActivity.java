/*
 * Shows the message thread with one friend and sends text messages to that friend. The friend's
 * uid, and optionally a nickname for the title, arrive as string extras. onContentViewReady builds
 * a ConversationModel for that uid, lists it through a ListController in the container, and sets
 * up a chat bar limited to text. Load-state callbacks fill the title from the loaded data and
 * scroll to the newest message, while onSend shows a sending dialog and posts the text to
 * ConversationApi. Touches ending inside the message list close the chat bar's panels and
 * keyboard, and the screen closes on resume when no account is logged in.
 */
package com.du91.mobilegamebox.myfriend;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.abs.OnLoadStateListener;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.myfriend.request.ConversationApi;
import com.du91.mobilegamebox.myfriend.adapter.ConversationModel;
import com.du91.mobilegamebox.myfriend.model.ConversationData;
import com.du91.mobilegamebox.view.ChatBarView;
import com.du91.mobilegamebox.view.ChatListener;
import com.du91.mobilegamebox.view.LoadingDialog;

import org.apache.http.message.BasicNameValuePair;

public class ConversationActivity extends AbsTitleActivity implements OnLoadStateListener, ChatListener
{
	//	被发消息的好友ID
	private int friendUid;

	//	对话界面消息
	ConversationModel messageModel;

	//	消息列表
	ListController listController;

	/**
	 * Posted 10 ms after the list reports it has loaded; see onStateChanged.
	 */
	Runnable scrollToBottomTask = new ScrollToBottomTask(this);

	//	聊天栏
	ChatBarView chatBar;

	private ViewGroup messageContainer;

	//	发送中
	LoadingDialog sendingDialog;

	private String nickname;

	/**
	 * The uid travels as a string extra and is parsed back in onContentViewReady.
	 */
	public static void start(Context context, int uid)
	{
		ActivityLauncher.start(context, ConversationActivity.class, new BasicNameValuePair("uid", String.valueOf(uid)));
	}

	/**
	 * A nickname passed here becomes the title at once, so onStateChanged does not replace it with
	 * the loaded one.
	 */
	public static void startWithNickname(Context context, int uid, String nickname)
	{
		ActivityLauncher.start(context, ConversationActivity.class, new BasicNameValuePair("uid", String.valueOf(uid)),
				new BasicNameValuePair("nickname", nickname));
	}

	@Override
	protected final int getLayoutId()
	{
		return R.layout.activity_conversation_layout;
	}

	@Override
	protected final String getTitleText()
	{
		return getString(R.string.personal_center_message);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only the end of a gesture (up or cancel) is checked, and its y must lie strictly
				// between the list's visible top and bottom, so a touch ending outside that band
				// leaves the panels and keyboard as they are.
				Rect r = new Rect();
				if (messageContainer.getGlobalVisibleRect(r) && ev.getY() < r.bottom && ev.getY() > r.top)
				{
					//	点击列表页处
					if (chatBar != null)
					{
						//	隐藏面板
						chatBar.hidePanels();
					}
					//	隐藏输入法
					chatBar.hideKeyboard();
				}
				break;
		}
		// The event is always passed on, so the list and chat bar still receive it.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected final void onContentViewReady(View contentView)
	{
		messageContainer = (ViewGroup) findViewById(R.id.conversation_container);
		try
		{
			// On a bad uid the exception is caught and finish() is called, but the setup below
			// still runs with friendUid left at 0.
			friendUid = Integer.parseInt(getIntent().getStringExtra("uid"));
			nickname = getIntent().getStringExtra("nickname");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			finish();
		}
		if (!TextUtils.isEmpty(nickname))
		{
			setTitle(nickname);
		}
		messageModel = new ConversationModel(this, friendUid);
		messageModel.setCallback(this);

		listController = new ListController(this, (byte) 0);
		// This activity is passed as the listener, so onStateChanged receives the list's load
		// states.
		listController.setAdapter(messageModel, this);
		listController.attachTo(messageContainer);

		chatBar = (ChatBarView) findViewById(R.id.chat_bar);
		// Image and voice input are turned off, leaving only the text that onSend reads.
		chatBar.disableImageInput();
		chatBar.hideVoiceButton();
		chatBar.setListener(this);
	}

	@Override
	public final void onVisibilityChanged(boolean show)
	{
		// Only showing scrolls to the newest message; hiding does nothing.
		if (show)
		{
			//	自动滚动至最底端
			listController.scrollToBottom();
		}
	}

	@Override
	public final void onStateChanged(int newState)
	{
		// Once loaded, the nickname from the data fills the title only when none came with the intent.
		// Empty names are ignored.
		if (newState == ListController.STATE_LOADED)
		{
			if (TextUtils.isEmpty(nickname) && messageModel.getPageData() != null)
			{
				if (!TextUtils.isEmpty(((ConversationData) messageModel.getPageData()).nickname))
				{
					setTitle(((ConversationData) messageModel.getPageData()).nickname);
				}
			}
			// Runs scrollToBottomTask 10 ms later, after this callback has returned.
			postDelayed(scrollToBottomTask, 10);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Checked on every resume, so a logout made elsewhere closes the thread when the user
		// comes back.
		if (!AccountManager.getInstance().isLoggedIn())
		{
			finish();
		}
	}

	@Override
	public final void onSend()
	{
		//	发消息
		String text = chatBar.getInputText();
		// Empty input sends nothing and shows no dialog.
		if (!TextUtils.isEmpty(text))
		{
			// The dialog is created on the first send and reused for later sends.
			if (sendingDialog == null)
			{
				sendingDialog = new LoadingDialog(this, getString(R.string.chat_sending));
			}
			sendingDialog.showLoading();
			// The text is handed to the listener along with this activity, so the response
			// handling can use the sent message.
			ConversationApi.sendMessage(this, friendUid, text).execute(new SendMessageListener(this, text));
		}
	}

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		switch (view.getId())
		{
			default:
				break;
		}
	}
}

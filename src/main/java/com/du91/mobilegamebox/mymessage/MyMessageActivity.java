package com.du91.mobilegamebox.mymessage;

import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.RemindService;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.abs.ItemActionListener;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.abs.OnLoadStateListener;
import com.du91.mobilegamebox.mymessage.adapter.MessageAdapter;
import com.du91.mobilegamebox.mymessage.model.Message;
import com.du91.mobilegamebox.mymessage.model.MessageType;
import com.du91.mobilegamebox.mymessage.request.MessageRequest;
import com.du91.mobilegamebox.view.LoadingDialog;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * Message overview screen. One list row per message type, with unread counts shown on each row.
 */
public class MyMessageActivity extends AbsTitleActivity implements
		ItemActionListener, OnLoadStateListener{

	/**
	 * Static, so they are shared by every instance; refreshMessageCounts copies them into the list
	 * rows.
	 */
	public static int unreadSystemCount = 0;
	public static int unreadMyPostCount = 0;
	public static int unreadInteractiveCount = 0;
	
	MessageAdapter adapter;
	private ViewGroup listContainer;
	LoadingDialog progressDialog;
	private ListController listHelper;
	
	/**
	 * Copies the static counters into the loaded rows by type. Rows of any other type keep their
	 * count. Needs adapter to exist, since onContentViewReady creates it.
	 */
	final void refreshMessageCounts() {
		for (int i=0; i<adapter.getCount(); i++) {
			Message message = (Message) adapter.getItem(i);
			switch (message.type) {
			case SYSTEM:
				message.unreadCount = unreadSystemCount;
				break;
			case MYPOST:
				message.unreadCount = unreadMyPostCount;
				break;
			case INTERACTIVE:
				message.unreadCount = unreadInteractiveCount;
				break;
			}
		}
		// Called even when no row changed, so the list always redraws.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onContentViewReady(View contentView) {
		listContainer = (ViewGroup) findViewById(R.id.listview_layout);
		
		listHelper = new ListController(this);
		adapter = new MessageAdapter(this, MessageType.PM);
		adapter.setDataCallback(this);
		adapter.setItemActionListener(this);
		listHelper.setAdapter(adapter, this);
		listHelper.attachTo(listContainer);
	 	RemindService.startMessage(this, 1);
	}
	
	@Override
	public void onItemAction(Object data) {
		Message item = (Message) data;
		// The adapter is only set in onContentViewReady, so no dialog appears before the views
		// exist.
		if (adapter != null) {
			final ConfirmDialog2 dialog = new ConfirmDialog2(this,
					getString(R.string.delete),
					getString(R.string.mymessage_del_friends));
			dialog.setConfirmListener(new ConversationDeleteConfirmListener(this ,dialog ,item));
			dialog.setCancelListener(new ConversationDeleteCancelListener(this ,dialog));
			dialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so counts changed while it was hidden show up.
		refreshMessageCounts();
		onStateChanged(ListController.STATE_LOADED);
	}

	@Override
	public void onStateChanged(final int newState) {
		final MessageRequest request = new MessageRequest(this);
		onNewRequestHandle(request.execute(new MessageCountListener(this)));
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.title_message);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mymessage_layout;
	}

}

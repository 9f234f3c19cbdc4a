package com.du91.mobilegamebox.mymessage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.RemindService;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.abs.ItemActionListener;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.mymessage.adapter.MessageAdapter;
import com.du91.mobilegamebox.mymessage.model.Message;
import com.du91.mobilegamebox.mymessage.model.MessageType;
import com.du91.mobilegamebox.view.LoadingDialog;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyMessageListActivity extends AbsTitleActivity implements ItemActionListener {

	private String title;
	private MessageType messageType;
	MessageAdapter adapter;
	private ViewGroup listContainer;
	LoadingDialog progressDialog;
	private ListController listHelper;
	private MessageUpdateReceiver updateReceiver;

	public static void start(Context context, String title, String type) {
		NameValuePair titleParam = new BasicNameValuePair("title", title);
		NameValuePair typeParam = new BasicNameValuePair("type", type);
		ActivityLauncher.start(context, MyMessageListActivity.class, titleParam, typeParam);
	}
	
	/**
	 * Guarded, so a call before onContentViewReady has created the adapter does nothing.
	 */
	public final void refreshList() {
		if(adapter!=null)
		adapter.reload();
	}
	/**
	 * Registered here and unregistered in onDestroy. unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateReceiver = new MessageUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Must stay identical to the action in sendUpdateBroadcast, or updates are never received.
		filter.addAction("com.du91.mobilegameforum.mymessage.message.update");
		this.registerReceiver(updateReceiver, filter);
	}
	@Override
	protected void beforeInitViews() {
		super.beforeInitViews();
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra("title");
			// An unknown or missing type goes through fromString, and the result is handed
			// straight to the adapter.
			messageType = MessageType.fromString(intent.getStringExtra("type"));
		}
	}

	@Override
	protected String getTitleText() {
		return title;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_layout;
	}

	@Override
	protected void onContentViewReady(View contentView) {
		listContainer = (ViewGroup) findViewById(R.id.listview_layout);
		
		listHelper = new ListController(this);
		adapter = new MessageAdapter(this, messageType);
		adapter.setDataCallback(this);
		listHelper.setAdapter(adapter);
		listHelper.attachTo(listContainer);
		
		RemindService.startMessage(this, 1);
	}
	
	@Override
	public void onItemAction(Object data) {
		Message item = (Message) data;
		if (adapter != null) {
			final ConfirmDialog2 dialog = new ConfirmDialog2(this,
					getString(R.string.delete),
					getString(R.string.mymessage_del_message));
			dialog.setConfirmListener(new DeleteConfirmListener(this ,dialog ,item));
			dialog.setCancelListener(new DeleteCancelListener(this ,dialog));
			dialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the list once the user is logged out, for example after logging out elsewhere.
		if (!AccountManager.getInstance().isLoggedIn()) {
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(updateReceiver);
	}
	
	/**
	 * Any context can call this to notify every MyMessageListActivity that is still registered.
	 */
	public static void sendUpdateBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.du91.mobilegameforum.mymessage.message.update");
		context.sendBroadcast(intent);
	}
}

package com.du91.mobilegamebox.mymessage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.mymessage.adapter.MessageAdapter;
import com.du91.mobilegamebox.mymessage.model.MessageType;

/**
 * Lists only MYPOST messages; start takes no extras.
 */
public class MyMessagePostActivity extends AbsTitleActivity {

	private ViewGroup listContainer;
	private ListController listHelper;
	
	public static void start(Context context) {
		ActivityLauncher.start(context, MyMessagePostActivity.class);
	}
	
	@Override
	protected void onContentViewReady(View contentView) {
		listContainer = (ViewGroup) contentView.findViewById(R.id.message_post_list_container);
		
		// Only a local variable; after this method, listHelper holds the only reference.
		MessageAdapter adapter = new MessageAdapter(this, MessageType.MYPOST);
		adapter.setDataCallback(this);
		
		listHelper = new ListController(this);
		listHelper.setAdapter(adapter);
		listHelper.attachTo(listContainer);
	}
	
	@Override
	protected String getTitleText() {
		return getString(R.string.title_mymessage_mypost);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_post_layout;
	}

}

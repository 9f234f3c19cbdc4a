/*
 * Lists gift orders for one forum and keeps the shown rows in step with order updates sent as
 * broadcasts. The forum id and title arrive as string extras, are read in beforeInitViews, and
 * feed the title and the adapter once the content view is ready. A receiver registered in onCreate
 * and unregistered in onDestroy sends each of two broadcast actions to a method. That method finds
 * the order with the matching id in the adapter, changes it in place and notifies the adapter.
 * sendOrderStatusBroadcast fires the status action.
 */
package com.du91.mobilegamebox.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.gift.adapter.GiftListAdapter;
import com.du91.mobilegamebox.gift.model.GiftOrder;

import org.apache.http.message.BasicNameValuePair;

public class GiftListActivity extends AbsTitleActivity {
	/**
	 * Both values travel as strings, so the id is parsed back to an int in beforeInitViews.
	 */
	public static void start(Context context, int forumID, String title) {
		ActivityLauncher.start(context, GiftListActivity.class,
				new BasicNameValuePair("fid", String.valueOf(forumID)),
				new BasicNameValuePair("title", title));
	}

	private ListController listController;
	private GiftListAdapter adapter;
	private int forumId;
	private ViewGroup listLayout;
	private String title;

	@Override
	protected final void beforeInitViews() {
		super.beforeInitViews();
		Intent intent = getIntent();
		if (intent != null) {
			String fid = intent.getStringExtra("fid");
			try {
				// A missing or non-numeric id prints its stack trace and leaves forumId at 0.
				this.forumId = Integer.parseInt(fid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.title = intent.getStringExtra("title");
		}
	}

	@Override
	protected final String getTitleText() {
		return this.title;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_gift_list_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One receiver handles both actions and routes on the action string.
		this.orderStatusReceiver = new GiftOrderStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.du91.giftlist.giftorderstatus");
		filter.addAction("com.du91.giftlist.giftordernumber");
		registerReceiver(this.orderStatusReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.orderStatusReceiver);
	}

	@Override
	protected final void onContentViewReady(View contentView) {
		this.listLayout = ((ViewGroup) contentView
				.findViewById(R.id.listview_layout));
		this.listController = new ListController(this);
		this.adapter = new GiftListAdapter(this, this.forumId);
		this.adapter.setListener(this);
		this.listController.setAdapter(this.adapter);
		this.listController.attachTo(this.listLayout, false);
		this.listController.refresh();
	}

	private GiftOrderStatusReceiver orderStatusReceiver;

	public final void updateOrderStatus(long orderId) {
		// Zero is the receiver's default when the extra is missing, so such broadcasts are
		// ignored. A null adapter means the content view is not ready yet.
		if ((this.adapter == null) || (orderId == 0L))
			return;
		int i = 0;
		// Linear scan that stops at the first order with the matching id and sets its status to 1.
		// Nothing changes if no order matches.
		while (true) {
			if (i >= this.adapter.getCount()) {
				break;
			}
			GiftOrder order = (GiftOrder) this.adapter.getItem(i);
			if (order.id == orderId) {
				order.status = 1;
				this.adapter.notifyDataSetChanged();
				break;
			}
			++i;
		}
	}

	/**
	 * Unlike updateOrderStatus, an id of 0 is not rejected here.
	 */
	public final void updateOrderNumber(long orderId, int sent, int total) {
		if (this.adapter == null)
			return;
		int i = 0;
		while (true) {
			if (i >= this.adapter.getCount()) {
				break;
			}
			GiftOrder order = (GiftOrder) this.adapter.getItem(i);
			if (order.id == orderId) {
				order.sent = sent;
				order.total = total;
				this.adapter.notifyDataSetChanged();
				break;
			}
			++i;
		}
	}

	public static void sendOrderStatusBroadcast(Context context, long orderId) {
		Intent intent = new Intent();
		intent.setAction("com.du91.giftlist.giftorderstatus");
		// The order id goes under the key "fid" as a long, and the receiver reads it back with
		// getLongExtra.
		intent.putExtra("fid", orderId);
		context.sendBroadcast(intent);
	}

	static final class GiftOrderStatusReceiver extends BroadcastReceiver
	{
	  final GiftListActivity activity;

	  public GiftOrderStatusReceiver(GiftListActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public void onReceive(Context context, Intent intent)
	  {
	    String action = intent.getAction();
	    if ("com.du91.giftlist.giftorderstatus".equals(action))
	    {
	      long orderId = intent.getLongExtra("fid", 0L);
	      this.activity.updateOrderStatus(orderId);
	    }
	    // Two separate checks: an intent carries only one action, so at most one branch runs.
	    if ("com.du91.giftlist.giftordernumber".equals(action))
	    {
	      long orderId = intent.getLongExtra("fid", 0L);
	      int sent = intent.getIntExtra("send", 0);
	      int total = intent.getIntExtra("total", 0);
	      this.activity.updateOrderNumber(orderId, sent, total);
	    }
	  }
	}
}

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

/**
 * Lists one forum's gift orders and updates their rows when order broadcasts arrive.
 */
public class GiftListActivity extends AbsTitleActivity {
	/**
	 * The forum id is passed as a string extra, and beforeInitViews parses it back.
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
		Intent localIntent = getIntent();
		if (localIntent != null) {
			String str = localIntent.getStringExtra("fid");
			// If the extra is missing or not a number, forumId stays 0.
			try {
				this.forumId = Integer.parseInt(str);
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			this.title = localIntent.getStringExtra("title");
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
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.orderStatusReceiver = new GiftOrderStatusReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.du91.giftlist.giftorderstatus");
		localIntentFilter.addAction("com.du91.giftlist.giftordernumber");
		// Registered here and unregistered in onDestroy. The two calls must stay paired, because
		// unregistering a receiver that was never registered throws.
		registerReceiver(this.orderStatusReceiver, localIntentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.orderStatusReceiver);
	}

	@Override
	protected final void onContentViewReady(View paramView) {
		this.listLayout = ((ViewGroup) paramView
				.findViewById(R.id.listview_layout));
		this.listController = new ListController(this);
		this.adapter = new GiftListAdapter(this, this.forumId);
		this.adapter.setListener(this);
		this.listController.setAdapter(this.adapter);
		this.listController.attachTo(this.listLayout, false);
		this.listController.refresh();
	}

	private GiftOrderStatusReceiver orderStatusReceiver;

	public final void updateOrderStatus(long paramLong) {
		// The receiver passes 0 when the id extra is absent, so 0 is ignored. The adapter is null
		// until onContentViewReady.
		if ((this.adapter == null) || (paramLong == 0L))
			return;
		int i = 0;
		while (true) {
			// Linear scan. Only the first order with a matching id is updated, and its status is
			// set to 1.
			if (i >= this.adapter.getCount()) {
				break;
			}
			GiftOrder localGiftOrder = (GiftOrder) this.adapter.getItem(i);
			if (localGiftOrder.id == paramLong) {
				localGiftOrder.status = 1;
				this.adapter.notifyDataSetChanged();
				break;
			}
			++i;
		}
	}

	/**
	 * Overwrites the sent and total counts of the first order whose id matches.
	 */
	public final void updateOrderNumber(long paramLong, int paramInt1, int paramInt2) {
		if (this.adapter == null)
			return;
		int i = 0;
		while (true) {
			if (i >= this.adapter.getCount()) {
				break;
			}
			GiftOrder localGiftOrder = (GiftOrder) this.adapter.getItem(i);
			if (localGiftOrder.id == paramLong) {
				localGiftOrder.sent = paramInt1;
				localGiftOrder.total = paramInt2;
				this.adapter.notifyDataSetChanged();
				break;
			}
			++i;
		}
	}

	/**
	 * The order id is sent under the "fid" key as a long, which the receiver reads with
	 * getLongExtra.
	 */
	public static void sendOrderStatusBroadcast(Context paramContext, long paramLong) {
		Intent localIntent = new Intent();
		localIntent.setAction("com.du91.giftlist.giftorderstatus");
		localIntent.putExtra("fid", paramLong);
		paramContext.sendBroadcast(localIntent);
	}

	static final class GiftOrderStatusReceiver extends BroadcastReceiver
	{
	  final GiftListActivity activity;

	  public GiftOrderStatusReceiver(GiftListActivity paramGiftListActivity)
	  {
	    this.activity = paramGiftListActivity;
	  }

	  /**
	   * Both actions are checked independently. A missing extra arrives as 0, and "fid" holds an order
	   * id that is matched against GiftOrder.id.
	   */
	  @Override
	  public void onReceive(Context paramContext, Intent paramIntent)
	  {
	    String str = paramIntent.getAction();
	    if ("com.du91.giftlist.giftorderstatus".equals(str))
	    {
	      long l = paramIntent.getLongExtra("fid", 0L);
	      this.activity.updateOrderStatus(l);
	    }
	    if ("com.du91.giftlist.giftordernumber".equals(str))
	    {
	      long l = paramIntent.getLongExtra("fid", 0L);
	      int i = paramIntent.getIntExtra("send", 0);
	      int j = paramIntent.getIntExtra("total", 0);
	      this.activity.updateOrderNumber(l, i, j);
	    }
	  }
	}
}

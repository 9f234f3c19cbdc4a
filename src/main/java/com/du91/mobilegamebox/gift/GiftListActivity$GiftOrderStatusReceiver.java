package com.du91.mobilegamebox.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GiftListActivity$GiftOrderStatusReceiver extends BroadcastReceiver
{
  final GiftListActivity activity;

  public GiftListActivity$GiftOrderStatusReceiver(GiftListActivity paramGiftListActivity)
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

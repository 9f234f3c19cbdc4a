/*
 * Shows one gift code passed in as an extra and copies it to the clipboard when the copy button is
 * tapped. A toast reports success, or failure when the code is empty.
 */
package com.du91.mobilegamebox.gift;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.util.ClipboardUtil;
import com.du91.mobilegamebox.util.ToastUtils;

import org.apache.http.message.BasicNameValuePair;

public class GiftObtainActivity extends AbsTitleActivity
{
  /**
   * Starts empty, so the copy handler sees an empty code when no intent was delivered.
   */
  private String cardCode = "";

  public static void start(Context context, String cardCode)
  {
    ActivityLauncher.start(context, GiftObtainActivity.class, new BasicNameValuePair("cardcode", cardCode));
  }

  @Override
  protected final String getTitleText()
  {
    return "";
  }

  @Override
  protected final int getLayoutId()
  {
    return R.layout.activity_gift_obtain_layout;
  }

  @Override
  protected final void onContentViewReady(View contentView)
  {
    ((TextView)findViewById(R.id.gift_code)).setText(this.cardCode);
    setOnClickListeners(this, R.id.gift_copy_btn);
  }

  @Override
  protected final void beforeInitViews()
  {
    super.beforeInitViews();
    Intent intent = getIntent();
    if (intent != null)
      this.cardCode = intent.getStringExtra("cardcode");
  }

  @Override
  public void onClick(View v)
  {
    super.onClick(v);
    // Any other view returns here, and the copy button falls out of the switch into the copy logic
    // below.
    switch (v.getId())
    {
      default:
        return;
      case R.id.gift_copy_btn:
    }
    // An empty code is not copied and shows the failure toast instead.
    if (!"".equals(this.cardCode))
    {
      ClipboardUtil.copy(this, this.cardCode);
      ToastUtils.show(this, R.string.gift_copy_success);
      return;
    }
    ToastUtils.show(this, R.string.gift_copy_fail);
  }
}

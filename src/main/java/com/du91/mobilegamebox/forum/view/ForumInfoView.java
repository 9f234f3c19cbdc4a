/*
 * A frame layout that inflates a fixed thread-info layout into itself from either constructor.
 * Both constructors take an attribute set, as XML inflation supplies, and it adds no behaviour of
 * its own.
 */
package com.du91.mobilegamebox.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.du91.mobilegamebox.R;

public class ForumInfoView extends FrameLayout
{
  public ForumInfoView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.view_thread_info_layout, this, true);
  }

  public ForumInfoView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.view_thread_info_layout, this, true);
  }
}

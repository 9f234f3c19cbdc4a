package com.du91.mobilegamebox.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.du91.mobilegamebox.R;

/**
 * Inflates the thread info layout into itself. Only the constructors used for XML inflation are
 * declared.
 */
public class ForumInfoView extends FrameLayout
{
  public ForumInfoView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    LayoutInflater.from(paramContext).inflate(R.layout.view_thread_info_layout, this, true);
  }

  public ForumInfoView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    LayoutInflater.from(paramContext).inflate(R.layout.view_thread_info_layout, this, true);
  }
}

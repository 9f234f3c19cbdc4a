/*
 * Shows forum threads as inflated rows inside a container, with at most three rows shown until the
 * expand control is tapped. setThreads resets the view and adds the first three rows, and
 * toggleExpanded appends or removes the rows from index three onward. The expanded flag records
 * which of those two states holds, so the two methods stay in step. The container and the control
 * are looked up in onFinishInflate, so both methods need inflation to have finished first.
 */
package com.du91.mobilegamebox.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.forum.model.ForumThread;

import java.util.List;

public class ExpandableTopThreadsView extends RelativeLayout
{
  ThreadsCallback callback;

  private ImageView expandController;
  /**
   * True only while rows past the third are in the container, which tells toggleExpanded whether
   * to add or to remove them.
   */
  private boolean expanded;
  private LinearLayout threadsContainer;
  private List threads;

  public ExpandableTopThreadsView(Context context)
  {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.view_expandable_top_threads_layout, this, true);
  }

  public ExpandableTopThreadsView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.view_expandable_top_threads_layout, this, true);
  }

  public ExpandableTopThreadsView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.view_expandable_top_threads_layout, this, true);
  }

  // Collapsed state shows only the first three threads.
  final void toggleExpanded()
  {
    int i;
    if (this.expanded)
    {
      // Removes every row after the first three: with 5 threads this removes 2 views starting at
      // index 3.
      this.threadsContainer.removeViews(3, -3 + this.threads.size());
      this.threadsContainer.postInvalidate();
      this.expandController.setImageResource(R.drawable.ico_expand);
      this.expanded = false;
      return;
    }
    for (i = 3; i < this.threads.size(); ++i)
        addThreadView((ForumThread)this.threads.get(i));
    this.expandController.setImageResource(R.drawable.ico_collapse);
    this.expanded = true;
  }

  private void addThreadView(ForumThread thread)
  {
    // Inflated with no parent, so the container gives the row default layout params when it is
    // added.
    View threadView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_forum_thread_top_item_layout, null);
    ((TextView)threadView.findViewById(R.id.post_title)).setText(thread.title);
    threadView.setTag(thread);
    threadView.setOnClickListener(new ThreadClickListener(this));
    this.threadsContainer.addView(threadView);
  }

  public final void setCallback(ThreadsCallback callback)
  {
    this.callback = callback;
  }

  public final void setThreads(List threads)
  {
    // Collapsing first leaves expanded false for the new list, so the next toggle adds rows
    // instead of removing them.
    if (this.expanded)
      toggleExpanded();
    this.threadsContainer.removeAllViews();
    this.threads = threads;
    if (this.threads.size() > 3)
      this.expandController.setVisibility(View.VISIBLE);
    else
      this.expandController.setVisibility(View.GONE);
    // Stops at the end of the list or at index 3: 2 threads add 2 rows and 7 threads add 3.
    for (int i = 0; ; ++i)
    {
      if ((i >= this.threads.size()) || (i == 3))
        return;
       addThreadView((ForumThread)this.threads.get(i));
    }
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.expandController = (ImageView)findViewById(R.id.expand_controller);
    this.threadsContainer = (LinearLayout)findViewById(R.id.threads_container);
    this.expandController.setOnClickListener(new ExpandClickListener(this));
  }
}

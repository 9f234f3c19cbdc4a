/*
 * A swipeable smiley picker. When inflation finishes it loads the smiley groups and builds one
 * 7-column grid per group. It places those grids between two transparent blank pages, adds one
 * indicator dot per page and gives the pages to a ViewPagerAdapter that opens on the first real
 * grid. A grid click looks up the item in the grid adapter at currentPage and passes it to the
 * SmileyListener set through setSmileyListener. Detaching from the window drops the groups,
 * adapters, listener and dots.
 */
package com.du91.mobilegamebox.smiley.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.smiley.adapter.SmileyGridAdapter;
import com.du91.mobilegamebox.smiley.adapter.ViewPagerAdapter;
import com.du91.mobilegamebox.smiley.manager.SmileyListener;
import com.du91.mobilegamebox.smiley.manager.SmileyLoader;
import com.du91.mobilegamebox.smiley.model.SmileyItem;

import java.util.ArrayList;
import java.util.List;

public class SmileyPanelView extends RelativeLayout implements
		AdapterView.OnItemClickListener {
	ViewPager viewPager;
	ArrayList indicatorViews;

	private List smileyGroups;
	private Context context;
	private LinearLayout indicatorLayout;
	private View chooseLayout;
	private ArrayList pageViews;
	private List adapters;
	private SmileyListener listener;
	/**
	 * This indexes adapters, not pageViews: pager item 1 (the first grid) matches adapters index
	 * 0, because pager item 0 is the leading blank page.
	 */
	int currentPage = 0;
	public static int pageSize = 50;

	public SmileyPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	public SmileyPanelView(Context context) {
		super(context);
		this.context = context;
	}

	public SmileyPanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * One dot is made per page, blanks included. With 3 groups there are 5 pages, so dots 0 and 4
	 * are GONE and dot 1 starts highlighted with d2 to match the pager opening on item 1.
	 */
	private void addIndicators() {
		indicatorViews = new ArrayList();
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView img = new ImageView(context);
			img.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			indicatorLayout.addView(img, layoutParams);
			if (i == 0 || i == pageViews.size() - 1) {
				img.setVisibility(View.GONE);
			}
			if (i == 1) {
				img.setBackgroundResource(R.drawable.d2);
			}
			indicatorViews.add(img);
		}
	}

	/**
	 * The position is a pageViews index. The loop starts at 1, so the leading blank's dot is never
	 * repainted; the trailing blank's dot is repainted but stays GONE.
	 */
	public final void selectIndicator(int position) {
		for (int i = 1; i < indicatorViews.size(); i++)
			if (position == i) {
				((ImageView) indicatorViews.get(i))
						.setBackgroundResource(R.drawable.d2);
			} else {
				((ImageView) indicatorViews.get(i))
						.setBackgroundResource(R.drawable.d1);
			}
	}

	public final void setSmileyListener(SmileyListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// onItemClick tests listener before it touches adapters, so a click that arrives after
		// detach does nothing.
		smileyGroups = null;
		adapters = null;
		listener = null;
		indicatorViews = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		smileyGroups = SmileyLoader.load(context).groups;
		// With no groups the method returns before any child view is looked up, so the pager gets
		// no adapter and the panel stays empty.
		if ((smileyGroups == null) || (smileyGroups.size() <= 0)) {
			return;
		}

		viewPager = (ViewPager) findViewById(R.id.vp_contains);
		indicatorLayout = (LinearLayout) findViewById(R.id.iv_image);
		chooseLayout = findViewById(R.id.ll_smileychoose);
		pageViews = new ArrayList();
		// Together with the trailing blank page, this makes pageViews.size() equal the group count
		// plus 2.
		View leadingBlankPage = new View(context);
		leadingBlankPage.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(leadingBlankPage);

		adapters = new ArrayList();
		for (int i = 0; i < smileyGroups.size(); i++) {
			GridView gridView = new GridView(context);
			// Each group is itself the list of items for one grid page, and adapters keeps the
			// same order as smileyGroups.
			SmileyGridAdapter adapter = new SmileyGridAdapter(context,
					(List) smileyGroups.get(i));
			gridView.setAdapter(adapter);
			adapters.add(adapter);
			gridView.setOnItemClickListener(this);
			gridView.setNumColumns(7);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			gridView.setHorizontalSpacing(1);
			gridView.setVerticalSpacing(1);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setCacheColorHint(0);
			gridView.setPadding(3, 0, 3, 0);
			gridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			gridView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			gridView.setGravity(Gravity.CENTER);
			pageViews.add(gridView);
		}
		View trailingBlankPage = new View(context);
		trailingBlankPage.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(trailingBlankPage);

		addIndicators();

		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		// The pager opens on item 1 so that the first real grid shows instead of the leading
		// blank.
		viewPager.setCurrentItem(1);
		// Index 0 in adapters belongs to pager item 1, which was just selected.
		currentPage = 0;
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (listener != null) {
			SmileyItem item = (SmileyItem) ((SmileyGridAdapter) adapters.get(currentPage))
					.getItem(position);
			if (item != null) {
				listener.onSmileySelected(item);
			}
		}
	}
}

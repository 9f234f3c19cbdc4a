/*
 * A paged viewer for a list of image URLs. start checks the position and launches the screen with
 * "urls" and "position" extras and a slide-in animation. onContentViewReady reads the extras, sets
 * up an ImageViewerAdapter, picks the start page and sets an "n/total" title. The page-change
 * listener calls the static onPageChanged to update the title.
 */
package com.du91.mobilegamebox.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看器
 */
public class ImageViewerActivity extends AbsTitleActivity {

	private ViewPager viewPager;
	private List<String> imageUrls;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_image_viewer;
	}

	@Override
	protected final String getTitleText() {
		// The empty title is replaced by updatePageTitle once a non-empty list is shown.
		return "";
	}

	private void updatePageTitle(int position) {
		// position is 0-based and shown 1-based: position 2 of 5 images gives "3", the slash
		// string, then "5".
		setTitle((position + 1) + getString(R.string.slash) + imageUrls.size());
	}

	public static void start(Context context, ArrayList<String> urls, int position) {
		// Valid positions are 0 to size-1, so an empty list always throws here.
		if (position < 0 || position >= urls.size()) {
			throw new IllegalArgumentException("position must > 0 and < urls.size().");
		}

		Intent intent = new Intent(context, ImageViewerActivity.class);
		intent.putExtra("position", position);
		// An ArrayList is Serializable, so it is stored as a Serializable extra and read back with
		// getSerializableExtra.
		intent.putExtra("urls", urls);
		context.startActivity(intent);
		// The slide transition is only applied when the caller is an Activity.
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	// 供翻页监听器更新标题
	static void onPageChanged(ImageViewerActivity activity, int position) {
		activity.updatePageTitle(position);
	}

	@Override
	protected final void onContentViewReady(View view) {
		viewPager = (ViewPager) findViewById(R.id.image_view_pager);
		Intent intent = getIntent();
		imageUrls = (ArrayList<String>) intent.getSerializableExtra("urls");
		// A missing position extra defaults to the first page.
		int position = intent.getIntExtra("position", 0);
		String defaultImage = intent.getStringExtra("default_image");

		// A missing or empty list leaves the pager without an adapter and the title empty.
		if (imageUrls != null && imageUrls.size() > 0) {
			ImageViewerAdapter adapter = new ImageViewerAdapter(this, imageUrls);
			viewPager.setAdapter(adapter);
			// A non-empty default_image replaces the position extra with that image's index in the
			// list, or the first image when it is not in the list.
			if (!TextUtils.isEmpty(defaultImage)) {
				// For example, a defaultImage at index 3 gives 3, and one that is not in the list
				// gives indexOf -1, which is raised to 0.
				position = Math.max(0, imageUrls.indexOf(defaultImage));
			}
			viewPager.setCurrentItem(position, true);
			updatePageTitle(position);

			// The listener is set after the first selection, and later page changes retitle
			// through onPageChanged.
			viewPager.setOnPageChangeListener(new ImageViewerPageChangeListener(this));
		}
	}

}

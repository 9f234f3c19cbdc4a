/*
 * Pager adapter for the image viewer. The constructor creates one ImageLoader view per URL and
 * stores the URL as that view's tag. instantiateItem loads the tagged URL into its view and adds
 * it to the pager, and destroyItem removes it. The views stay in the list, so a page shown again
 * reuses the same view.
 */
package com.du91.mobilegamebox.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.view.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看适配器
 */
public class ImageViewerAdapter extends PagerAdapter {

	private Context context;
	private List<String> urls;
	private List<ImageLoader> loaders;

	public ImageViewerAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;

		loaders = new ArrayList<ImageLoader>();
		for (int i = 0; i < urls.size(); i++) {
			String url  = urls.get(i);
			ImageLoader loader = new ImageLoader(this.context);
			loader.setTag(url);
			loaders.add(loader);
		}
		// Tells any observers that the count now equals urls.size().
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager viewPager = (ViewPager) container;
		// The view is removed from the pager but kept in loaders, so instantiateItem can add it
		// again later.
		viewPager.removeView(loaders.get(position));
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageLoader loader = loaders.get(position);
		// showImage runs each time a page is instantiated, including when it comes back after
		// destroyItem.
		loader.showImage((String) loader.getTag());
		((ViewPager)container).addView(loader, 0);

		return loader;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key object.
		return view == object;
	}

}

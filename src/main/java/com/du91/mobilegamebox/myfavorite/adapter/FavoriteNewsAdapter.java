/*
 * Favourite news articles reuse the thread favourites' paging and rows with type "arc". A tap
 * opens the item's url in the web view screen, titled with the item's title.
 */
package com.du91.mobilegamebox.myfavorite.adapter;

import android.content.Context;

import com.du91.mobilegamebox.abs.ItemActionListener;
import com.du91.mobilegamebox.common.WebViewActivity;
import com.du91.mobilegamebox.myfavorite.model.FavoriteItem;

/**
 * The signed-in user's favourite news (type "arc"); a tap opens the article's page.
 */
public class FavoriteNewsAdapter extends FavoriteThreadAdapter {

	public FavoriteNewsAdapter(Context context, ItemActionListener listener) {
		super(context, listener, "arc");
	}

	@Override
	protected void open(FavoriteItem item) {
		// The last argument is passed as null.
		WebViewActivity.start(context, item.title, item.url, null);
	}
}

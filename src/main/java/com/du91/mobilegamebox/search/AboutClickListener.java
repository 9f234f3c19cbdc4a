/*
 * Opens the target of one related-item row when it is tapped, choosing the screen by the item's
 * type. Type 1 opens a web page with its title and url, type 2 opens gift detail with the id as
 * text, and type 3 opens game detail with the numeric id. Any other type does nothing.
 */
package com.du91.mobilegamebox.search;

import android.content.Context;
import android.view.View;

import com.du91.mobilegamebox.common.WebViewActivity;
import com.du91.mobilegamebox.game.GameDetailActivity;
import com.du91.mobilegamebox.gift.GiftDetailActivity;
import com.du91.mobilegamebox.search.model.AboutItem;

final class AboutClickListener implements View.OnClickListener {

	private final GameItemHolder holder;
	private final AboutItem about;
	private final Context context;

	AboutClickListener(GameItemHolder holder, AboutItem about, Context context) {
		this.holder = holder;
		this.about = about;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		switch (about.type) {
		case 1:
			WebViewActivity.start(context, about.title, about.url, null);
			break;
		case 2:
			GiftDetailActivity.start(context, String.valueOf(about.id));
			break;
		case 3:
			GameDetailActivity.start(context,about.id);
			break;
		}
	}

}

/*
 * Returns the user/backgrounds request, its answer parsed as BackgroundList with Background rows;
 * running it is left to the caller.
 */
package com.du91.mobilegamebox.shopbackground.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.shopbackground.model.Background;
import com.du91.mobilegamebox.shopbackground.model.BackgroundList;

/**
 * user/backgrounds: the backgrounds on offer as a BackgroundList, the user's own one marked.
 */
public final class BackgroundShopLoader {

	public static ApiRequest load(Context context) {
		return new ApiRequest("user/backgrounds", BackgroundList.class, Background.class);
	}
}

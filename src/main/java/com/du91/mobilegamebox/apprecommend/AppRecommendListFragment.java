/*
 * BaseListAdapter drives the paging; this class supplies the app/recommend request, the row
 * controller and how to read a page. All rows share one download listener sheet, which reaches an
 * activity only through setOwner.
 */
package com.du91.mobilegamebox.apprecommend;

import android.app.Activity;

import com.du91.mobilegamebox.abs.BaseListAdapter;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.list.GameSortListController;
import com.du91.mobilegamebox.controller.model.GameDownloadInfo;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.net.GiftListRequest;

import java.util.List;

/**
 * The recommended apps, each row with its download button.
 */
public class AppRecommendListFragment extends BaseListAdapter {

	/**
	 * The page shape the request binds the reply to; items holds GameDownloadInfo entries.
	 */
	public static class AppPage {
		public List items;
	}

	private final DownloadGameListenerSheet sheet = DownloadGameListenerSheet.createSheet();

	public AppRecommendListFragment(Activity activity) {
		super(activity);
	}

	/**
	 * The owner shows the download states of the rows.
	 */
	public void setOwner(Activity owner) {
		DownloadGameListenerSheet.attachSheet(owner, sheet);
	}

	@Override
	public GiftListRequest createRequest(int page) {
		return new GiftListRequest("app/recommend", page, AppPage.class, GameDownloadInfo.class);
	}

	@Override
	public Controller createController() {
		return new GameSortListController(context, sheet);
	}

	@Override
	public List parseList(Object data) {
		return ((AppPage) data).items;
	}

	@Override
	public boolean isLastPage(Object data) {
		// A page of 20 items asks for another page, while 19 or fewer ends paging.
		return ((AppPage) data).items.size() < 20;
	}
}

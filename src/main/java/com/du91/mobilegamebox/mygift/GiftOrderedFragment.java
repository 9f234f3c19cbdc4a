/*
 * Shows the gifts the user has ordered, kept in a local provider and refreshed from the server.
 * When the page becomes visible an OrderedGiftsLoader runs. Server responses arrive in onResponse,
 * which falls back to the stored copy on error; on success it broadcasts gifts with status 1 and
 * writes the statuses to the provider. Provider results come back through the overridden
 * callbacks. refreshData re-reads stored ids, onGiftsReceived puts gifts in the adapter, saves
 * them and schedules a list refresh, and onQueryChanged asks the server for matching gifts or
 * shows the empty view.
 */
package com.du91.mobilegamebox.mygift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.common.provider.manager.OnProviderUpdateListener;
import com.du91.mobilegamebox.common.provider.data.GiftOrderDataManager;
import com.du91.mobilegamebox.gift.GiftListActivity;
import com.du91.mobilegamebox.gift.data.GiftOrderStatus;
import com.du91.mobilegamebox.mygift.request.GiftApi;
import com.du91.mobilegamebox.mygift.adapter.GiftOrderedAdapter;
import com.du91.mobilegamebox.mygift.model.GiftOrder;

import java.util.List;

/**
 * 我的礼包预定列表。
 *
 */
public class GiftOrderedFragment extends AbsFragment implements ResponseListener, OnProviderUpdateListener
{
	GiftOrderedAdapter giftAdapter;

	ListController listController;

	private ViewGroup listContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.fragment_giftordered_layout, container, false);
		listContainer = (ViewGroup) contentView.findViewById(R.id.listview_layout);

		listController = new ListController(getActivity());

		giftAdapter = new GiftOrderedAdapter(getActivity());
		listController.setAdapter(giftAdapter);
		// A load failure goes to a LoadFailedListener that holds this fragment.
		listController.setListener(new LoadFailedListener(this));
		listController.attachTo(listContainer, false);

		return contentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		if (isVisibleToUser)
		{
			// The hint may arrive before onCreateView has built the list, so the load goes through
			// runWhenReady; it runs on every change to visible.
			runWhenReady(new OrderedGiftsLoader(this));
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public final void onGiftsReceived(List gifts)
	{
		giftAdapter.setData(gifts);
		// The gifts are saved to the provider as well, which is the copy onResponse reads back
		// when a request fails.
		GiftOrderDataManager.saveAll(getActivity(), gifts);
		runWhenReady(new OrderedListRefreshTask(this));
	}

	@Override
	public final void onResponse(int code, ResponseData response)
	{
		// A true result from handleError means the request failed. The list then falls back to
		// the provider's stored copy; on success the returned content updates the provider first,
		// and the forum gift lists hear of the gifts now open.
		if (ResponseChecker.handleError(getActivity(), code, response, R.string.load_failed))
		{
			GiftOrderDataManager.getInstance().query(getActivity(), this);
		}
		else
		{
			for (Object status : ((GiftOrder) response.data).content)
			{
				// Only entries with status 1 are broadcast to GiftListActivity, keyed by fid;
				// every entry still goes to the provider below.
				if (((GiftOrderStatus) status).status == 1)
				{
					GiftListActivity.sendOrderStatusBroadcast(getActivity(), ((GiftOrderStatus) status).fid);
				}
			}
			// Passing this fragment means the provider's answer comes back through this fragment's
			// callbacks.
			GiftOrderDataManager.getInstance().update(getActivity(), ((GiftOrder) response.data).content, this);
		}
	}

	@Override
	public final void refreshData()
	{
		//	从Provider中读取
		GiftOrderDataManager.getInstance().queryIds(getActivity(), this);
	}

	@Override
	public final void onQueryChanged(String query)
	{
		//	查找
		if (query.length() > 0)
		{
			GiftApi.queryGifts(getActivity(), query).execute(this);
		}
		else
		{
			listController.showEmpty();
		}
	}
}

/*
 * Turns the gift detail response into the detail screen. It also stores on the fragment the values
 * that later steps read: giftDetail, giftName, costString, requestOrder, conditionText and status.
 * After the detach and error checks it fills the header and counts, then picks the cost wording by
 * status. Status 2 reads taohaoGold; any other status reads gold and moe plus the old-user
 * condition. It then lists the related gifts other than this one, and for status 0 marks the
 * status text when GiftOrderDataManager reports the gift ordered. GiftValidateResponseHandler
 * later shows costString, and GiftValidateConfirmListener sends giftDetail.id.
 */
package com.du91.mobilegamebox.gift;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.FragmentHelper;
import com.du91.mobilegamebox.common.provider.data.GiftOrderDataManager;
import com.du91.mobilegamebox.controller.list.GiftPagingController;
import com.du91.mobilegamebox.controller.model.GiftItemModel;
import com.du91.mobilegamebox.gift.data.GiftDetail;
import com.du91.mobilegamebox.gift.model.GiftItem;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.net.ResponseUtils;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.notify.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

final class GiftDetailResponseHandler implements ResponseListener {
	final GiftDetailFragment fragment;

	GiftDetailResponseHandler(GiftDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		// A screen closed or turned before the answer came has nothing left to fill.
		if (fragment.getActivity() == null) {
			return;
		}
		// When handleError reports an error, nothing on the screen is touched and no fragment
		// field changes.
		boolean error = ResponseUtils.handleError(fragment.getActivity(), requestCode, response, R.string.gift_error_fail);
		if (error) {
			return;
		}
		fragment.giftDetail = (GiftDetail) response.data;
		// giftName must be set here, before the cost text below, because the non-2 branch formats
		// it into costString.
		fragment.giftName = fragment.giftDetail.name;
		fragment.shareContent = fragment.giftDetail.shareContent;
		FragmentHelper.showContentView(fragment.rootLayout, fragment.rootView);
		fragment.statusLayout.setVisibility(View.VISIBLE);
		fragment.imageView.setImageUrl(fragment.giftDetail.imageUrl);
		fragment.titleView.setText(fragment.giftDetail.name);
		// The remaining count is clamped at zero: total 100 and used 30 show 70, while total 100
		// and used 105 show 0 rather than -5.
		int count = fragment.giftDetail.total - fragment.giftDetail.used;
		fragment.sendView.setText(String.valueOf(count < 0 ? 0 : count));
		fragment.scaleView.setText(new StringBuilder().append(fragment.giftDetail.total).toString());
		fragment.typeView.setText(StringUtils.isEmpty(fragment.giftDetail.typeText) ? "" : fragment.giftDetail.typeText);
		// Both times are multiplied by 1000L, so the product is computed as a long; in int
		// arithmetic any value above 2,147,483 would overflow.
		fragment.startTimeView.setText(TimeFormatter.formatTime(fragment.giftDetail.startTime * 1000L));
		fragment.endTimeView.setText(TimeFormatter.formatTime(fragment.giftDetail.endTime * 1000L));
		fragment.drawView.setText(new StringBuilder().append(fragment.giftDetail.drawCount).toString());
		if (fragment.giftDetail.status == 2) {
			// requestOrder is set only when there is a condition to meet. Only then is costString
			// built for the confirm dialog and the condition given its prefix.
			fragment.requestOrder = fragment.giftDetail.taohaoGold > 0;
			fragment.conditionText = GiftDetailFragment.buildCostText(fragment.getActivity(), fragment.giftDetail.taohaoGold);
			if (fragment.requestOrder) {
				fragment.costString = new SpannableStringBuilder()
				.append(fragment.getActivity().getString(R.string.gift_dialog_tao_content_1))
				.append(fragment.conditionText)
				.append(fragment.getActivity().getString(R.string.gift_dialog_tao_content_2));
			}
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(fragment.getActivity().getString(R.string.gift_condition_prefix))
			.append(fragment.conditionText);
			fragment.conditionValueView.setText(!fragment.requestOrder ? fragment.conditionText : builder);
		} else {
			// Here an order is needed when either gold or moe is positive; with both at zero,
			// conditionValueView shows conditionText without the prefix and costString is not
			// rebuilt.
			fragment.requestOrder = fragment.giftDetail.gold > 0 || fragment.giftDetail.moe > 0;
			fragment.conditionText = GiftDetailFragment.buildConditionText(fragment.getActivity(), fragment.giftDetail.gold, fragment.giftDetail.moe);
			if (fragment.requestOrder) {
				fragment.costString = new SpannableStringBuilder()
				.append(fragment.getActivity().getString(R.string.gift_dialog_content_prefix))
				.append(fragment.conditionText)
				.append(fragment.getActivity().getString(R.string.gift_dialog_content, fragment.giftName));
			}
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(fragment.getActivity().getString(R.string.gift_condition_prefix))
			.append(fragment.conditionText);
			fragment.conditionValueView.setText(!fragment.requestOrder ? fragment.conditionText : builder);

			// The old-user line is shown only when oldMinLevel or oldMinCount is positive, but its
			// text is set in every case, even when hidden.
			fragment.oldConditionView.setVisibility(fragment.giftDetail.oldMinLevel > 0 || fragment.giftDetail.oldMinCount > 0 ? View.VISIBLE : View.GONE);
			fragment.oldConditionView.setText(new StringBuilder()
				.append(fragment.getString(R.string.gift_old_condition_prefix))
				.append(GiftDetailFragment.buildConditionText(fragment.getActivity(), fragment.giftDetail.oldMinLevel, fragment.giftDetail.oldMinCount))
				.toString());
		}
		fragment.descView.setText(StringUtils.formatText(fragment.giftDetail.description));
		fragment.explainView.setText(StringUtils.formatText(fragment.giftDetail.explain));
		// The status text and the toolbar colour both follow giftDetail.status; for status 0 the
		// text may be replaced below.
		fragment.statusView.setText(GiftDetailFragment.getStatusText(fragment.getActivity(), fragment.giftDetail.status));
		fragment.toolbarStatusLayout.setBackgroundColor(GiftPagingController.getStatusColor(fragment.getActivity(), fragment.giftDetail.status));
		fragment.status = fragment.giftDetail.status;
		List<GiftItemModel> items = new ArrayList<GiftItemModel>();
		List<GiftItem> list = fragment.giftDetail.items;
		// Related items are mapped to row models. The entry whose id equals this gift's id is
		// skipped, so the gift is not listed as related to itself.
		for (int i = 0; i < list.size(); i++) {
			GiftItem item = list.get(i);
			if (item.id == fragment.giftDetail.id) {
				continue;
			}
			GiftItemModel model = new GiftItemModel();
			model.id = item.id;
			model.name = item.name;
			model.iconUrl = item.iconUrl;
			model.total = item.total;
			model.remain = item.remain;
			model.gameName = item.gameName;
			model.type = item.type;
			model.typeText = item.typeText;
			items.add(model);
		}
		// With no related items left, the section's visibility is not changed and no adapter is
		// set.
		if (items.size() > 0) {
			fragment.giftAboutsLayout.setVisibility(View.VISIBLE);
			GiftListAdapter adapter = new GiftListAdapter(fragment.getActivity());
			adapter.setData(items);
			fragment.giftListView.setAdapter(adapter);
		}
		if (fragment.giftDetail.status == 0) {
			// init runs before isOrdered. When the gift is ordered, the status text becomes the
			// already-ordered string while fragment.status stays 0.
			GiftOrderDataManager.init(fragment.getActivity());
			if (GiftOrderDataManager.isOrdered(fragment.getActivity(), fragment.giftDetail.id)) {
				fragment.statusView.setText(fragment.getActivity().getString(R.string.gift_already_order));
			}
		}
	}

}

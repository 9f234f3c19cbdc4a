package com.du91.mobilegamebox.gift;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.FragmentHelper;
import com.du91.mobilegamebox.common.provider.order.GiftOrderDataManager;
import com.du91.mobilegamebox.controller.list.GiftPagingController;
import com.du91.mobilegamebox.controller.model.GiftItemModel;
import com.du91.mobilegamebox.gift.model.GiftDetail;
import com.du91.mobilegamebox.gift.model.GiftItem;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.net.ResponseUtils;
import com.du91.mobilegamebox.notify.StringUtils;
import com.du91.mobilegamebox.notify.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the gift detail fragment from a GiftDetail response. On error, handleError reports it and
 * no view or field is changed.
 */
final class GiftDetailResponseHandler implements ResponseListener {
	final GiftDetailFragment fragment;

	GiftDetailResponseHandler(GiftDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		boolean error = ResponseUtils.handleError(fragment.getActivity(), requestCode, response, R.string.gift_error_fail);
		if (error) {
			return;
		}
		// Kept on the fragment because sharing, the later dialogs and the order request all read
		// it.
		fragment.giftInfo = (GiftDetail) response.data;
		fragment.shareTitle = fragment.giftInfo.name;
		fragment.shareContent = fragment.giftInfo.shareContent;
		FragmentHelper.showContentView(fragment.rootLayout, fragment.scrollView);
		fragment.statusLayout.setVisibility(View.VISIBLE);
		fragment.imageView.setImageUrl(fragment.giftInfo.imageUrl);
		fragment.titleView.setText(fragment.giftInfo.name);
		// Remaining count is total minus used, floored at 0. For example, total 100 and used 120
		// shows 0.
		int count = fragment.giftInfo.total - fragment.giftInfo.used;
		fragment.sendView.setText(String.valueOf(count < 0 ? 0 : count));
		fragment.totalView.setText(new StringBuilder().append(fragment.giftInfo.total).toString());
		fragment.typeView.setText(StringUtils.isEmpty(fragment.giftInfo.typeText) ? "" : fragment.giftInfo.typeText);
		// Times arrive in seconds and are scaled to milliseconds. The long literal makes the
		// product long, so it cannot overflow int.
		fragment.startTimeView.setText(TimeFormatter.formatTime(fragment.giftInfo.startTime * 1000L));
		fragment.endTimeView.setText(TimeFormatter.formatTime(fragment.giftInfo.endTime * 1000L));
		fragment.drawView.setText(new StringBuilder().append(fragment.giftInfo.drawCount).toString());
		// Type 2 gifts are gated by taoCount; every other type is gated by a minimum level and
		// count.
		if (fragment.giftInfo.type == 2) {
			// pendingAction is set only when there is a condition to meet. Only then is costText
			// built for the confirm dialog and the condition given its prefix.
			fragment.pendingAction = fragment.giftInfo.taoCount > 0;
			fragment.conditionText = GiftDetailFragment.buildCostText(fragment.getActivity(), fragment.giftInfo.taoCount);
			if (fragment.pendingAction) {
				fragment.costText = new SpannableStringBuilder()
				.append(fragment.getActivity().getString(R.string.gift_dialog_tao_content_1))
				.append(fragment.conditionText)
				.append(fragment.getActivity().getString(R.string.gift_dialog_tao_content_2));
			}
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(fragment.getActivity().getString(R.string.gift_condition_prefix))
			.append(fragment.conditionText);
			fragment.conditionView.setText(!fragment.pendingAction ? fragment.conditionText : builder);
		} else {
			fragment.pendingAction = fragment.giftInfo.minLevel > 0 || fragment.giftInfo.minCount > 0;
			fragment.conditionText = GiftDetailFragment.buildConditionText(fragment.getActivity(), fragment.giftInfo.minLevel, fragment.giftInfo.minCount);
			if (fragment.pendingAction) {
				fragment.costText = new SpannableStringBuilder()
				.append(fragment.getActivity().getString(R.string.gift_dialog_content_prefix))
				.append(fragment.conditionText)
				.append(fragment.getActivity().getString(R.string.gift_dialog_content, fragment.shareTitle));
			}
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(fragment.getActivity().getString(R.string.gift_condition_prefix))
			.append(fragment.conditionText);
			fragment.conditionView.setText(!fragment.pendingAction ? fragment.conditionText : builder);

			// The old condition line is visible only when either old threshold is above zero, but
			// its text is set in both cases.
			fragment.oldConditionView.setVisibility(fragment.giftInfo.oldMinLevel > 0 || fragment.giftInfo.oldMinCount > 0 ? View.VISIBLE : View.GONE);
			fragment.oldConditionView.setText(new StringBuilder()
				.append(fragment.getString(R.string.gift_old_condition_prefix))
				.append(GiftDetailFragment.buildConditionText(fragment.getActivity(), fragment.giftInfo.oldMinLevel, fragment.giftInfo.oldMinCount))
				.toString());
		}
		fragment.descView.setText(StringUtils.formatText(fragment.giftInfo.description));
		fragment.explainView.setText(StringUtils.formatText(fragment.giftInfo.explain));
		fragment.statusView.setText(GiftDetailFragment.getStatusText(fragment.getActivity(), fragment.giftInfo.type));
		fragment.headerStatusLayout.setBackgroundColor(GiftPagingController.getStatusColor(fragment.getActivity(), fragment.giftInfo.type));
		fragment.status = fragment.giftInfo.type;
		List<GiftItemModel> items = new ArrayList<GiftItemModel>();
		List<GiftItem> list = fragment.giftInfo.items;
		for (int i = 0; i < list.size(); i++) {
			GiftItem item = list.get(i);
			// The gift being shown is left out of its own related list.
			if (item.id == fragment.giftInfo.giftId) {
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
		// With no other items, the related section keeps its current visibility and adapter.
		if (items.size() > 0) {
			fragment.aboutsLayout.setVisibility(View.VISIBLE);
			GiftListAdapter adapter = new GiftListAdapter(fragment.getActivity());
			adapter.setData(items);
			fragment.aboutListView.setAdapter(adapter);
		}
		// For type 0, a locally recorded order replaces the status text. The order store is loaded
		// before it is queried.
		if (fragment.giftInfo.type == 0) {
			GiftOrderDataManager.load();
			if (GiftOrderDataManager.isOrdered(fragment.getActivity(), fragment.giftInfo.giftId)) {
				fragment.statusView.setText(fragment.getActivity().getString(R.string.gift_already_order));
			}
		}
	}

}

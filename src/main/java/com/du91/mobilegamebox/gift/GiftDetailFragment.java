/*
 * Shows the detail of one gift and drives its order, obtain and share actions. onContentViewReady
 * finds the views, reads the gift id from the bundle_fid argument, shows a loading state and sends
 * a detail request to GiftDetailResponseHandler. The toolbar status button branches on status.
 * Status 0 records a local order and starts the reminder service. Statuses 1 and 2 set obtainType,
 * then either show the order dialog or check login and send an obtain or order request. Fields
 * such as giftDetail, status, requestOrder, giftName and shareContent are read here but never
 * assigned in this class beyond their defaults.
 */
package com.du91.mobilegamebox.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.RemindService;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.abs.FragmentHelper;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.common.provider.data.GiftOrderDataManager;
import com.du91.mobilegamebox.gift.data.GiftDetail;
import com.du91.mobilegamebox.gift.data.GiftDetailRequest;
import com.du91.mobilegamebox.gift.data.GiftObtainRequest;
import com.du91.mobilegamebox.gift.data.GiftOrderRequest;
import com.du91.mobilegamebox.gift.data.ObtainResult;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.protocol.validate.ValidateRequest;
import com.du91.mobilegamebox.search.SearchActivity;
import com.du91.mobilegamebox.util.ShareUtils;
import com.du91.mobilegamebox.util.ToastUtils;

public class GiftDetailFragment extends AbsFragment {
    SpannableString conditionText;
    /**
     * Passed as-is to GiftObtainDialog; it is null unless assigned from outside this class.
     */
    SpannableStringBuilder costString = null;
    String endTime;
    ViewGroup giftAboutsLayout;
    GiftDetail giftDetail;
    private String giftId;
    ListView giftListView;
    String language = "";
    TextView descView;
    TextView drawView;
    TextView endTimeView;
    TextView explainView;
    SmartImageView imageView;
    TextView oldConditionView;
    TextView scaleView;
    TextView sendView;
    /**
     * Starts at 3, which getStatusText maps to the ended label and onClick treats as no action.
     */
    int status = 3;
    TextView typeView;
    TextView conditionValueView;
    TextView startTimeView;
    TextView statusView;
    TextView titleView;
    /**
     * Value 1 makes obtainGift send GiftObtainRequest; any other value makes it send
     * GiftOrderRequest. It also picks the message in showObtainSuccessDialog.
     */
    int obtainType = 1;
    /**
     * When true, statuses 1 and 2 open the order dialog instead of going straight to the login
     * check.
     */
    boolean requestOrder = false;
    ViewGroup rootLayout;
    View rootView;
    String scaleStr;
    View statusLayout;
    String giftName;
    View toolbarStatusLayout;
    String shareContent;
    String validateValue;
    String validateTitle;
    String validateMessage;

    /**
     * Status 2 prices the gift in taohaoGold only, passing 0 for moe; other statuses use gold and
     * moe. buildCostString returns currency labels, so both text views name the needed currency
     * rather than an amount.
     */
    static View buildObtainFailedView(GiftDetailFragment fragment) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_giftobtain_failed, null);
        String cost;
        if (fragment.giftDetail.status == 2) {
            cost = buildCostString(fragment.getActivity(), fragment.giftDetail.taohaoGold, 0);
        } else {
            cost = buildCostString(fragment.getActivity(), fragment.giftDetail.gold, fragment.giftDetail.moe);
        }
        TextView costView = (TextView) view.findViewById(R.id.gift_dialog_cost);
        TextView collectView = (TextView) view.findViewById(R.id.gift_dialog_collect);
        costView.setText(cost);
        collectView.setText(String.format(fragment.getString(R.string.gift_dialog_collect), cost));
        return view;
    }

    /**
     * Picks one of four format strings by which of gold and moe are positive; zero or a negative
     * amount counts as absent. Every span starts at index 0, so the chosen format strings must
     * begin with the amount for the colour to land on the digits.
     */
    public static SpannableString buildConditionText(Context context, int gold, int moe) {
        SpannableString result = null;
        int costColor = context.getResources().getColor(R.color.text_gift_cost);
        if (gold > 0 && moe > 0) {
            String tip = String.format(context.getString(R.string.gift_condition_1), new Object[]{String.valueOf(gold), String.valueOf(moe)});
            result = new SpannableString(tip);
            // For gold=150 and moe=20, the first span covers
            // [0,3) and the second covers [6,8).
            result.setSpan(new ForegroundColorSpan(costColor), 0, String.valueOf(gold).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // the second amount follows the first after a three-character separator
            result.setSpan(new ForegroundColorSpan(costColor), String.valueOf(gold).length() + 3, String.valueOf(gold).length() + 3 + String.valueOf(moe).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (gold > 0) {
            result = new SpannableString(String.format(context.getString(R.string.gift_condition_2), new Object[]{String.valueOf(gold)}));
            result.setSpan(new ForegroundColorSpan(costColor), 0, String.valueOf(gold).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (moe > 0) {
            result = new SpannableString(String.format(context.getString(R.string.gift_condition_3), new Object[]{String.valueOf(moe)}));
            result.setSpan(new ForegroundColorSpan(costColor), 0, String.valueOf(moe).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            result = new SpannableString(context.getString(R.string.gift_condition_4));
        }
        return result;
    }

    /**
     * Inflates the error layout with no parent and puts the message into its content text view.
     */
    static View buildErrorView(GiftDetailFragment fragment, CharSequence message) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_gift_error, null);
        ((TextView) view.findViewById(R.id.gift_error_content)).setText(message);
        return view;
    }

    /**
     * Condition text for a price in gold only.
     */
    public static SpannableString buildCostText(Context context, int gold) {
        return buildConditionText(context, gold, 0);
    }

    /**
     * Returns currency labels, not amounts. If both are positive, it returns the gold label, the
     * "or" label and the moe label. If only gold is positive, it returns the gold label. Every
     * other case returns the moe label, including both zero.
     */
    static String buildCostString(Context context, int gold, int moe) {
        if (gold > 0 && moe > 0) {
            return new StringBuilder(String.valueOf(context.getString(R.string.gift_cost_gold))).append(context.getString(R.string.gift_cost_or)).append(context.getString(R.string.gift_cost_moe)).toString();
        } else if (gold > 0) {
            return context.getString(R.string.gift_cost_gold);
        } else {
            return context.getString(R.string.gift_cost_moe);
        }
    }

    private void showOrderDialog() {
        // The dialog gets the current costString and a GiftDetailRefreshListener bound to this
        // fragment.
        new GiftObtainDialog(getActivity(), this.costString, new GiftDetailRefreshListener(this)).show();
    }

    /**
     * Only obtainType 1 and 2 build a message, each filled with giftName. Any other value passes a
     * null message, while the code shown still comes from result.code.
     */
    static void showObtainSuccessDialog(GiftDetailFragment fragment, ObtainResult result) {
        String message = null;
        switch (fragment.obtainType) {
            case 1:
                message = String.format(fragment.getActivity().getString(R.string.gift_dialog_obtain_success_1), fragment.giftName);
                break;
            case 2:
                message = String.format(fragment.getActivity().getString(R.string.gift_dialog_obtain_success_2), fragment.giftName);
                break;
            default:
                break;
        }
        new GiftCodeSuccessDialog(fragment.getActivity(), message, result.code, fragment.obtainType).show();
    }

    /**
     * Maps 0 to the order label, 1 to obtain, 2 to taohao and 3 to ended; any other value gets the
     * generic detail label.
     */
    public static String getStatusText(Context context, int status) {
        switch (status) {
            case 0:
                return context.getString(R.string.gift_order);
            case 1:
                return context.getString(R.string.gift_obtain);
            case 2:
                return context.getString(R.string.gift_taohao);
            case 3:
                return context.getString(R.string.gift_end);
            default:
                return context.getString(R.string.gift_detail);
        }
    }

    /**
     * Has three outcomes. A logged-in user sends the request at once. A login already in progress
     * only shows a toast, so the user must tap again later. Otherwise a confirm dialog offers
     * login through GiftLoginRequester.
     */
    final void checkLoginAndObtain() {
        if (AccountManager.getInstance().isLoggedIn()) {
            obtainGift();
        } else if (AccountManager.getInstance().isLoggingIn()) {
            ToastUtils.show(getActivity(), R.string.gift_auto_logining);
        } else {
            new LoginConfirmDialog(getActivity(), getString(R.string.gift_need_login), new GiftLoginRequester(this)).show();
        }
    }

    /**
     * Both branches dereference giftDetail, so they need the detail to have been set. Type 1
     * passes the id as is to GiftObtainRequest, with GiftExchangeErrorHandler. Other types pass it
     * through String.valueOf to GiftOrderRequest, with GiftObtainResultHandler.
     */
    final void obtainGift() {
        if (this.obtainType == 1) {
            GiftObtainRequest.create(this.giftDetail.id, AccountManager.getInstance().getToken()).execute(new GiftExchangeErrorHandler(this));
        } else {
            GiftOrderRequest.create(String.valueOf(this.giftDetail.id), AccountManager.getInstance().getToken()).execute(new GiftObtainResultHandler(this));
        }
    }

    /**
     * Reads the token once and gives the same value to the request and its handler. The request's
     * return value goes to onNewRequestHandle, as the detail request's does in onContentViewReady.
     */
    static void requestAccountInfo(GiftDetailFragment fragment) {
        String token = AccountManager.getInstance().getToken();
        fragment.onNewRequestHandle(ValidateRequest.create(token).execute(new GiftValidateResponseHandler(fragment, token)));
    }

    @Override
    protected final View onCreateContentView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.fragment_giftdetail, root, false);
    }

    @Override
    protected final void onContentViewReady(View mRootView) {
        super.onContentViewReady(mRootView);
        ((TextView) mRootView.findViewById(R.id.item_title)).setText(R.string.gift_detail_title);
        this.rootLayout = (ViewGroup) mRootView.findViewById(R.id.gitf_detail_root_layout);
        this.rootView = mRootView.findViewById(R.id.gift_detail_scroll_view);
        this.statusLayout = mRootView.findViewById(R.id.gift_status_layout);
        this.imageView = (SmartImageView) mRootView.findViewById(R.id.item_layout_imageview);
        this.titleView = (TextView) mRootView.findViewById(R.id.item_layout_title);
        this.sendView = (TextView) mRootView.findViewById(R.id.item_layout_send);
        this.scaleView = (TextView) mRootView.findViewById(R.id.item_layout_total);
        this.typeView = (TextView) mRootView.findViewById(R.id.gift_type);
        this.startTimeView = (TextView) mRootView.findViewById(R.id.gift_starttime);
        this.endTimeView = (TextView) mRootView.findViewById(R.id.gift_endtime);
        this.drawView = (TextView) mRootView.findViewById(R.id.gift_draw);
        this.conditionValueView = (TextView) mRootView.findViewById(R.id.gift_condition);
        this.descView = (TextView) mRootView.findViewById(R.id.gift_desc);
        this.explainView = (TextView) mRootView.findViewById(R.id.gift_explain);
        this.statusView = (TextView) mRootView.findViewById(R.id.detail_status);
        this.toolbarStatusLayout = mRootView.findViewById(R.id.toolbar_gift_status_layout);
        this.giftListView = (ListView) mRootView.findViewById(R.id.gift_about_listview);
        this.giftAboutsLayout = (ViewGroup) mRootView.findViewById(R.id.gift_abouts_layout);
        this.oldConditionView = (TextView) mRootView.findViewById(R.id.gift_old_condition);
        // Strikes through the old condition.
        this.oldConditionView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        setOnClickListeners(mRootView, R.id.item_back);
        setOnClickListeners(mRootView, R.id.item_search);
        setOnClickListeners(mRootView, R.id.toolbar_gift_status_layout);
        setOnClickListeners(mRootView, R.id.toolbar_gift_share_layout);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.giftId = arguments.getString("bundle_fid");
        }
        // INVISIBLE keeps the status layout's space in the layout while the detail loads.
        this.statusLayout.setVisibility(View.INVISIBLE);
        FragmentHelper.showLoading(getActivity(), this.rootLayout);
        // giftId is still null when no arguments were given, and it is passed to the request
        // unchanged.
        onNewRequestHandle(GiftDetailRequest.create(this.giftId).execute(new GiftDetailResponseHandler(this)));
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this switch then acts on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_back:
                getActivity().finish();
                return;
            case R.id.item_search:
                Context context = getActivity();
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("SEARCH_TYPE", 2);
                context.startActivity(intent);
                return;
            case R.id.toolbar_gift_status_layout:
                switch (this.status) {
                    case 0:
                        // A gift not yet ordered is prepared with init, stored with addOrder, the
                        // reminder service is started and the label switches to already ordered. A
                        // second tap finds the order recorded and only shows a toast.
                        if (!GiftOrderDataManager.isOrdered(getActivity(), this.giftDetail.id)) {
                            GiftOrderDataManager.init(getActivity());
                            GiftOrderDataManager.addOrder(getActivity(), this.giftDetail);
                            RemindService.start(getActivity());
                            this.statusView.setText(getActivity().getString(R.string.gift_already_order));
                            ToastUtils.show(getActivity(), R.string.gift_order_success);
                            return;
                        }
                        ToastUtils.show(getActivity(), R.string.gift_already_order);
                        return;
                    case 1:
                        // Set before either path, so a later obtainGift and the success dialog use
                        // the kind that matches the tapped status.
                        this.obtainType = 1;
                        if (this.requestOrder) {
                            showOrderDialog();
                            return;
                        } else {
                            checkLoginAndObtain();
                            return;
                        }
                    case 2:
                        this.obtainType = 2;
                        if (this.requestOrder) {
                            showOrderDialog();
                            return;
                        } else {
                            checkLoginAndObtain();
                            return;
                        }
                    // status starts at 3, so the button does nothing until the detail response sets it.
                    default:
                        return;
                }
            case R.id.toolbar_gift_share_layout:
                // Shares giftName and shareContent with share type 3; both are null unless
                // assigned from outside this class.
                ShareUtils.share(getActivity(), this.giftName, this.shareContent, 3);
                return;
            default:
                return;
        }
    }
}

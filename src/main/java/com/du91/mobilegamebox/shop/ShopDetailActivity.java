/*
 * Shows one shop item and lets the user redeem or draw it. start puts the item id into the intent
 * as "tid", and beforeInitViews parses it into itemId. onContentViewReady binds the views and then
 * calls requestDetail. The response arrives in onResponse, which fills the header pager, the text
 * fields and the operation button, and starts a CountdownTask thread. showDrawDialog and
 * showConversionDialog ask for confirmation on priced items before checkLoginAndExchange, which
 * leads to requestConversion and its ConversionResultListener. The static helpers take the
 * activity as a parameter and build dialog content from its strings and detailData.
 */
package com.du91.mobilegamebox.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.forum.render.ContentRenderer;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.shop.adapter.DetailHeadAdapter;
import com.du91.mobilegamebox.shop.model.ConversionResult;
import com.du91.mobilegamebox.shop.model.ShopDetailData;
import com.du91.mobilegamebox.shop.request.ConversionRequest;
import com.du91.mobilegamebox.shop.request.DetailRequest;
import com.du91.mobilegamebox.shop.util.ShopFormatter;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.view.LoadingDialog;
import com.du91.mobilegamebox.view.LoadingView;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;
import com.du91.mobilegamebox.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ShopDetailActivity extends AbsTitleActivity implements ResponseListener{
	private LoadingView loadingView;
	private View loadingContent;
	
	private ViewGroup headLayout;
	private DetailHeadAdapter detailHeader;
	TextView itemTitleView, numberView, priceView, startTimeView, endTimeView, residueTimeView;
	LinearLayout messageLayout, extraLayout;
	private Button operationButton;
	/**
	 * Stays 0 when the activity has no intent, and that 0 is then sent by both the detail request
	 * and the conversion request.
	 */
	private int itemId = 0;
	/**
	 * Null until a detail response with a non-null result arrives; createObtainFailedView reads
	 * its price, so it must not run before then.
	 */
	ShopDetailData detailData;
	ContentRenderer contentRenderer = null;
	LoadingDialog loadingHelper;
	Handler handler = new DetailHandler(this);
    /**
     * The item id travels as a string extra under "tid". beforeInitViews parses it back.
     */
    public static void start(Context context, int id) {
        ActivityLauncher.start(context, ShopDetailActivity.class, new BasicNameValuePair[] {
            new BasicNameValuePair("tid", String.valueOf(id))
        });
    }

	/**
	 * 礼包错误提示内容
	 */
	static View createGiftErrorView(ShopDetailActivity activity, CharSequence content) {
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_gift_error, null);
		((TextView) view.findViewById(R.id.gift_error_content)).setText(content);
		return view;
	}

	static void showConversionResultDialog(ShopDetailActivity activity, ConversionResult result) {
		// The dialog body is the server's result message under the gift dialog title. The listener
		// gets both the activity and the dialog.
		MessageDialog dialog = new MessageDialog(activity,
				activity.getString(R.string.gift_dialog_title), result.message);
		dialog.setButtonText(activity.getString(R.string.ok));
		dialog.setButtonClickListener(new ResultDialogListener(activity, dialog));
		dialog.show();
	}

	/**
	 * 领取失败提示内容，价格大于0时显示花费
	 */
	static View createObtainFailedView(ShopDetailActivity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_giftobtain_failed, null);
		String cost;
		// The cost text is built only for a positive price. Otherwise the cost is empty in both
		// views.
		if (activity.detailData.price > 0) {
			cost = activity.detailData.price + activity.getString(R.string.gift_cost_moe);
		} else {
			cost = "";
		}
		TextView costView = (TextView) view.findViewById(R.id.gift_dialog_cost);
		TextView collectView = (TextView) view.findViewById(R.id.gift_dialog_collect);
		costView.setText(cost);
		// With price 30, both views get "30" followed by the gift_cost_moe string, which is also
		// the argument to the gift_dialog_collect format.
		collectView.setText(String.format(activity.getString(R.string.gift_dialog_collect), cost));
		return view;
	}

	@Override
	protected final void beforeInitViews() {
		super.beforeInitViews();
		final Intent intent = getIntent();
		if (intent != null) {
			// "tid" must be a decimal integer string, as start writes it, or parseInt throws.
			itemId = Integer.parseInt(intent.getStringExtra("tid"));
		}
	}

	@Override
	protected final void onContentViewReady(View contentView) {
		contentRenderer = new ContentRenderer();
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		loadingView.setCallback(new RetryListener(this));
		detailHeader = new DetailHeadAdapter(this);
		loadingHelper = new LoadingDialog(this);
		loadingContent = findViewById(R.id.loading_content);
		headLayout = (ViewGroup) findViewById(R.id.head_layout);
		// The header pager fills the width, and its height wraps its content.
		headLayout.addView(detailHeader.getView(), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    itemTitleView = (TextView) findViewById(R.id.shop_title);
	    numberView = (TextView) findViewById(R.id.shop_number);
	    priceView = (TextView) findViewById(R.id.shop_price); 	  
	    startTimeView = (TextView) findViewById(R.id.shop_start_time);
	    endTimeView = (TextView) findViewById(R.id.shop_end_time);
	    residueTimeView = (TextView) findViewById(R.id.shop_residue_time);
	    messageLayout = (LinearLayout) findViewById(R.id.shop_message);
	    operationButton = (Button) findViewById(R.id.shop_operation);
		// This must come after every lookup above, because requestDetail uses loadingView and
		// loadingContent and onResponse writes into the text views and the button.
		requestDetail();
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.title_shop);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_shop_detail_layout;
	}

	protected final void requestDetail() {
		loadingView.showLoading();	
		// Content stays hidden until a successful response shows it, so a retry starts from the
		// loading state.
		loadingContent.setVisibility(View.GONE);
		// The request's handle goes to the base class through onNewRequestHandle, and this
		// activity receives the result in onResponse.
		onNewRequestHandle(DetailRequest.create(this, itemId).execute(this));
	}
	
	@Override
	public final void onResponse(int type, ResponseData data) {
		// check returns null on success. If the result is null on success, nothing changes and the
		// loading view stays up.
		if (ResponseChecker.check(this, type, data, R.string.shop_error_fail) == null) {
			ShopDetailData detail = (ShopDetailData) data.result;
			if (detail !=null) {
				detailData = detail;
				// The header gets a one-element list, so DetailHeadAdapter reports a count of 1
				// and does not wrap.
				final List list = new ArrayList();
				list.add(detail.image);
				detailHeader.setData(list);
				itemTitleView.setText(detail.title);
			    numberView.setText(ShopFormatter.formatCount(this, detail.remainCount, detail.totalCount));
			    priceView.setText(ShopFormatter.formatPrice(this, detail.price)); 	  
			    startTimeView.setText(ShopFormatter.formatStartTime(this, detail.startTime));
			    endTimeView.setText( ShopFormatter.formatEndTime(this, detail.endTime));
			    // The remaining time is measured from the device clock at the moment of the
			    // response. Each successful response starts another countdown thread.
			    residueTimeView.setText(ShopFormatter.formatResidueTime(this,  System.currentTimeMillis(), detail.endTime));
				new Thread(new CountdownTask(this)).start();
				operationButton.setText(ShopFormatter.formatOperationText(this, detail.operationType));
				// Status 1 replaces the operationType text with the end text and greys the button.
				// This branch sets no click listener.
				if (detail.status == 1){
					operationButton.setText(getString(R.string.shop_end));
					operationButton.setBackgroundResource(R.drawable.selector_gray_btn);
				}else{
					operationButton.setBackgroundResource(R.drawable.selector_orange_btn);
					operationButton.setOnClickListener(new OperationClickListener(this, detail));					
				}			
				loadingView.setVisibility(View.GONE);
				loadingContent.setVisibility(View.VISIBLE);
		
			}
			
		}else{
			// Any failed check shows the no-network view, whose retry callback can call
			// requestDetail again.
			loadingView.showNoNetwork();
			loadingContent.setVisibility(View.GONE);
		}
		
	}
    
	/**
	 * Holds the last confirmation text built by either dialog method, and is overwritten on each
	 * call.
	 */
	private SpannableStringBuilder messageText = null;
	/**
	 *弹出确认抽奖对话框
	 */
	
	public final void showDrawDialog(ShopDetailData detail){
		// A price of 0 or less skips confirmation and goes straight to the login check. A price of
		// 5 shows the confirm dialog first.
		if (detail.price > 0) {
			messageText = ShopFormatter.buildConfirmMessage(this, detail);
			ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.shop_dialog_title), messageText);
			dialog.setCancelText(getString(R.string.shop_dialog_cancel));
			dialog.setConfirmText(getString(R.string.shop_dialog_draw));
			dialog.setCancelListener(new DrawCancelListener(this, dialog));
			dialog.setConfirmListener(new DrawConfirmListener(this, dialog));
			dialog.show();			
		}else{
			checkLoginAndExchange();
		}
	}
	/**
	 * 弹出确认兑换对话框
	 */
    public final void showConversionDialog(ShopDetailData detail){
        // Same flow as showDrawDialog, but with the conversion confirm text and the conversion
        // listener classes.
        if (detail.price > 0) {
        	messageText = ShopFormatter.buildConfirmMessage(this, detail);
			ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.shop_dialog_title), messageText);
			dialog.setCancelText(getString(R.string.shop_dialog_cancel));
			dialog.setConfirmText(getString(R.string.shop_dialog_conversion));
			dialog.setCancelListener(new ConversionCancelListener(this, dialog));
			dialog.setConfirmListener(new ConversionConfirmListener(this, dialog));
			dialog.show();			
        }else{
        	checkLoginAndExchange();
        }
    }
    
	/**
	 * 判断登陆 并执行兑换操作
	 */	
	final void checkLoginAndExchange(){
		// Logged in: convert now. Login in progress: show a toast only. Otherwise: a dialog offers
		// to log in.
		if (AccountManager.getInstance().isLoggedIn()) {
			requestConversion();
		} else if (AccountManager.getInstance().isLoggingIn()) {	
			ToastUtils.show(this, R.string.shop_auto_logining);
		} else {
			final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, getString(R.string.gift_dialog_title), getString(R.string.shop_need_login));
			confirmDialog.setCancelText(getString(R.string.gift_dialog_cancel));
			confirmDialog.setConfirmText(getString(R.string.click_login));
			confirmDialog.setCancelListener(new LoginCancelListener(this, confirmDialog));
			confirmDialog.setConfirmListener(new LoginConfirmListener(this, confirmDialog));
			confirmDialog.show();
		}		
	}
	
	/**
	 * Uses itemId from the intent, not detailData.
	 */
	final void requestConversion() {
		// The loading dialog is shown before the request starts, and ConversionResultListener
		// receives the outcome.
		loadingHelper.showLoading();
		onNewRequestHandle(ConversionRequest.create(this, itemId).execute(
				new ConversionResultListener(this)));
	}


	

	

}

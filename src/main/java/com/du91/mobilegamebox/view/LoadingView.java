/*
 * A LinearLayout holding one inflated layout with five state panels: no network, a loading
 * animation, empty, a message, and not found. Each show method makes this view visible, sets its
 * own panel VISIBLE and the other four GONE, so one panel shows at a time. showLoading starts the
 * frame animation and the other show methods stop it. Clicks on the no-network, empty and message
 * panels are forwarded to the LoadingListener set with setCallback.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.R;

public class LoadingView extends LinearLayout implements View.OnClickListener {
    public LoadingView(Context context) {
        super(context);
        initLayout();
    }

    public LoadingView(Context context, AttributeSet attr) {
        super(context, attr);
        initLayout();
    }

    private void initLayout() {
        // Inflated with no parent and added below with fill-parent parameters; removeAllViews runs
        // first, so this layout ends up as the only child.
        View view = LayoutInflater.from(getContext()).inflate(
            R.layout.loading_layout, null);

        // Every panel starts GONE, so nothing shows until a show method is called.
        noNetworkView = view.findViewById(R.id.load_layout_nonetwork);
        noNetworkView.setOnClickListener(this);
        noNetworkView.setVisibility(View.GONE);

        loadingView = view.findViewById(R.id.load_layout_load);
        // The loading image's background must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) ((ImageView) loadingView
            .findViewById(R.id.loading_img)).getBackground();
        loadingView.setVisibility(View.GONE);

        emptyView = view.findViewById(R.id.load_layout_empty);
        emptyView.setOnClickListener(this);
        emptyView.setVisibility(View.GONE);

        messageLayout = view.findViewById(R.id.load_message_layout);
        messageLayout.setOnClickListener(this);
        messageText = (TextView) messageLayout.findViewById(R.id.message_text);
        messageLayout.setVisibility(View.GONE);

        // The not-found panel gets no click listener, so taps on it reach no callback.
        noFoundView = view.findViewById(R.id.load_layout_no_found);
        noFoundView.setVisibility(View.GONE);

        messageText = (TextView) messageLayout.findViewById(R.id.message_text);

        // 添加View
        removeAllViews();
        addView(view, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT));
    }

    /** 显示无网络View */
    public final void showNoNetwork() {
        setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        noFoundView.setVisibility(View.GONE);

        loadingAnimation.stop();
    }

    public final void setCallback(LoadingListener callback) {
        this.callback = callback;
    }

    /**
     * 设置空白String
     */
    public final void setEmptyText(String text){
        // Any exception, such as a missing empty_nodata_text view, is swallowed and leaves the
        // text unchanged.
        try {
            if(emptyView != null){
                TextView textView = (TextView)emptyView.findViewById(R.id.empty_nodata_text);
                textView.setText(text);
            }
        } catch (Exception e) {
        }
    }

    /** 提供给外部调用的方法 */
    /** 显示"加载中..." */
    public final void showLoading() {
        setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        noFoundView.setVisibility(View.GONE);

        // Starts the frame animation; every other show method stops it.
        loadingAnimation.start();
    }

    public final void showMessage(String message) {
        setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);
        noFoundView.setVisibility(View.GONE);

        // The message replaces the previous one on each call.
        messageText.setText(message);

        loadingAnimation.stop();
    }

    /** 显示Empty View */
    public final void showEmpty() {
        setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.GONE);
        noFoundView.setVisibility(View.GONE);

        loadingAnimation.stop();
    }

    /**
     * Also writes the message into the panel's no_found_text view, which is looked up again on
     * each call.
     */
    public final void showNotFound(String message) {
        setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        noFoundView.setVisibility(View.VISIBLE);
        ((TextView) noFoundView.findViewById(R.id.no_found_text)).setText(message);
        loadingAnimation.stop();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. With no callback set, clicks are ignored, and any other id falls
        // to default.
        switch (v.getId()) {
            case R.id.load_layout_nonetwork:
                if (null != callback) {
                    callback.onNoNetworkClick();
                }
                break;
            case R.id.load_layout_empty:
                if (null != callback) {
                    callback.onEmptyClick();
                }
                break;
            case R.id.load_message_layout:
                if (null != callback){
                    callback.onMessageClick();
                }

                break;
            default:
                break;
        }
    }

    private View noNetworkView;
    private View loadingView;
    private View messageLayout;
    private View noFoundView;
    private View emptyView;

    /**
     * Taken from the loading image's background in initLayout, then started or stopped by the show
     * methods.
     */
    private AnimationDrawable loadingAnimation;

    private TextView messageText;

    // 回调事件
    private LoadingListener callback;
}

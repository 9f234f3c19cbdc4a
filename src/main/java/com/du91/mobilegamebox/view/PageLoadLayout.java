/*
 * A LinearLayout that connects a paged PageAdapter to a DragListview with pull-to-refresh and
 * load-more, plus a LoadingView for loading, empty and error states. setAdapter wires the adapter
 * in and calls reload. Refresh and load-more gestures reach reload and onLoadMore, which start a
 * request only when the loading flag shows none in flight. The adapter answers through
 * onLoadSuccess or onLoadFailure, which clear the flag, end the list's refresh and load-more
 * states, and notify the optional page listener. listView and loadingView are found in
 * onFinishInflate, so it must run before any other method.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.du91.mobilegamebox.AppStyleable;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.PageAdapter;
import com.du91.mobilegamebox.abs.PageEventListener;
import com.du91.mobilegamebox.util.ScreenUtil;
import com.du91.mobilegamebox.view.listview.DragListview;
import com.du91.mobilegamebox.view.listview.DragListviewListener;

public class PageLoadLayout extends LinearLayout
    implements PageEventListener, DragListviewListener {
    PageLoadCallback pageLoadCallback;
    private DragListview listView;
    private PageAdapter adapter;
    private ChatReplyListener pageListener;
    private LoadingView loadingView;
    private boolean loading;
    private boolean showLoadingOnEmpty = true;

    public PageLoadLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(
            R.layout.view_abs_page_load_layout, this, true);
        // Calls onFinishInflate itself, because the framework calls it only for views inflated
        // from XML; listView and loadingView stay null until it runs.
        onFinishInflate();
    }

    public PageLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                AppStyleable.PAGE_LOAD_LAYOUT);
        // showLoadingOnEmpty comes from the PageLoadLayout_showLoading attribute and defaults to
        // true; recycle releases the TypedArray after reading.
        showLoadingOnEmpty = a.getBoolean(R.styleable.PageLoadLayout_showLoading, true);
        a.recycle();
        LayoutInflater.from(context).inflate(
            R.layout.view_abs_page_load_layout, this, true);
    }

    final void reload() {
        if (adapter != null) {
            // The loading flag allows one request at a time, so a refresh while a page load is in
            // flight is dropped; the flag clears only in onLoadSuccess or onLoadFailure.
            if (!loading) {
                loading = true;
                showEmptyState();
                adapter.refresh();
            }
        }
    }

    private void showEmptyState() {
        // Acts only when the list shows no child views, so a refresh over existing rows keeps them
        // visible.
        if (listView.getChildCount() == 0) {
            if (showLoadingOnEmpty) {
                loadingView.showLoading();
            } else {
                loadingView.setVisibility(GONE);
            }
            listView.setVisibility(GONE);
        }
    }

    private void showEmptyView() {
        if (showLoadingOnEmpty) {
            loadingView.showEmpty();
        } else {
            loadingView.setVisibility(GONE);
        }
        listView.setVisibility(GONE);
    }

    /**
     * 请求数据成功
     */
    @Override
    public final void onLoadSuccess() {
        // adapter.getCount() decides whether the list or the empty view is shown.
        if (adapter.getCount() > 0) {
            loadingView.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
        } else {
            showEmptyView();
        }

        listView.refreshComplete();
        listView.loadMoreComplete();
        loading = false;

        // On the last page load-more is turned off; any other page turns it back on.
        if (adapter.isLastPage()) {
            listView.setLoadMoreEnabled(false);
        } else {
            listView.setLoadMoreEnabled(true);
        }

        if (pageListener != null) {
            pageListener.onLoaded(adapter.getPageData());
        }
    }

    public final void selectItem(int position) {
        listView.setSelection(position);
    }

    public final void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    /**
     * The adapter is wired as item click handler and page event source before it is attached;
     * reload then starts the first load, which needs listView from onFinishInflate.
     */
    public final void setAdapter(PageAdapter adapter) {
        this.adapter = adapter;
        listView.setOnItemClickListener(this.adapter);
        adapter.setAdapterListener(new AdapterListener(this));
        adapter.setPageEventListener(this);
        listView.setAdapter(adapter);
        reload();
    }

    public final void setPageListener(ChatReplyListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * 请求数据失败
     */
    public final void showError(String errorMsg) {
        // Shows the not-found panel with the message and hides the list; the loading flag is not
        // changed.
        loadingView.setVisibility(VISIBLE);
        loadingView.showNotFound(errorMsg);
        listView.setVisibility(GONE);
    }

    @Override
    public final void onLoadFailure(String errorMsg, int errorCode) {
        // Rows already on screen stay after a failure; the empty view appears only when nothing is
        // displayed.
        if (listView.getChildCount() == 0) {
            showEmptyView();
        }

        listView.refreshComplete();
        listView.loadMoreComplete();
        loading = false;

        if (pageListener != null) {
            pageListener.onLoadError(errorMsg, errorCode);
        }
    }

    @Override
    public final void onLoadMore() {
        if (adapter != null) {
            if (!loading) {
                loading = true;
                showEmptyState();
                adapter.loadNextPage();
            }
        }
    }

    /**
     * 根据索引删除某项
     */
    public final void deleteItem(int position) {
        adapter.removeItem(position);
    }

    /**
     * Turns off pull-to-refresh; the null check covers calls after onDetachedFromWindow, which
     * clears listView.
     */
    public final void stopRefreshing() {
        if (listView != null) {
            listView.setRefreshEnabled(false);
        }
    }

    @Override
    public final void onRefresh() {
        reload();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unhooks the adapter from both the list and this layout, so later results no longer reach
        // it; listView is null afterwards, and only stopRefreshing checks for that.
        listView.setAdapter(null);
        listView = null;
        if (adapter != null) {
            adapter.setPageEventListener(null);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (DragListview) findViewById(R.id.container);
        listView.setRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // The loading view spans the screen width and four fifths of the screen height; a
        // 1920-pixel-high screen gives 1920 * 4 / 5 = 1536.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(getContext()),
                ScreenUtil.getScreenHeight(getContext()) * 4 / 5);
        loadingView.setLayoutParams(params);
        // Taps on the loading panels go to a LoadingRetryListener bound to this layout.
        loadingView.setCallback(new LoadingRetryListener(this));
        listView.setRecyclerListener(new RecyclerListener(this));
        listView.setDragListener(this);
    }
}

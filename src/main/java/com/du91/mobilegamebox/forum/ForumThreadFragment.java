/*
 * Shows the threads of one forum. The list is a PageLoadLayout whose header holds the forum info
 * and an expandable block of top threads, and both are filled when ThreadLoader reports a load.
 * The loaded forum info also sets the title, the download URL and the gift count, which decide
 * which entries the popup function menu shows. The title bar action opens that menu, whose entries
 * search, download, show gifts, go to the main screen or reload. The new-post button opens the
 * compose screen for a logged-in user, and tapping a thread opens either the native detail screen
 * or a web page.
 */
package com.du91.mobilegamebox.forum;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.du91.mobilegamebox.MainActivity;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragment;
import com.du91.mobilegamebox.abs.ItemActionListener;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.common.WebViewActivity;
import com.du91.mobilegamebox.download.helper.DownloadHelper;
import com.du91.mobilegamebox.forum.builder.ThreadInfoBuilder;
import com.du91.mobilegamebox.forum.loader.ThreadLoader;
import com.du91.mobilegamebox.forum.model.ForumThread;
import com.du91.mobilegamebox.forum.model.ThreadHeader;
import com.du91.mobilegamebox.forum.result.ThreadListResult;
import com.du91.mobilegamebox.forum.view.ExpandableTopThreadsView;
import com.du91.mobilegamebox.forum.view.ThreadsCallback;
import com.du91.mobilegamebox.gift.GiftListActivity;
import com.du91.mobilegamebox.search.SearchAllActivity;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.view.ChatReplyListener;
import com.du91.mobilegamebox.view.LoadingDialog;
import com.du91.mobilegamebox.view.PageLoadLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ForumThreadFragment extends AbsTitleFragment implements ItemActionListener, ThreadsCallback, ChatReplyListener {
    private int forumId;
    private String forumName;
    private String downloadUrl;
    private int giftCount;
    PageLoadLayout threadsList;
    private View headerView;
    private ViewGroup infoLayout;
    private ViewGroup headLayout;
    private ThreadInfoBuilder infoViewBuilder;
    private ExpandableTopThreadsView topThreadsView;
    private LoadingDialog loadingDialog;
    private PopupWindow popupMenu;
    private View headActionButton;
    private View giftMenuItem;
    private View downloadMenuItem;
    long lastPopupTime;

    ThreadLoader threadLoader;

    /**
     * Keeps only threads whose topLevel is above 0 and sorts them by ForumThread's natural
     * ordering. Example: topLevel values 0, 2 and 1 leave two threads. An empty list gives an
     * empty result.
     */
    private static List filterVisibleThreads(List list) {
        List visibleList = new ArrayList();
        ForumThread thread;
        for(Iterator iterator = list.iterator(); iterator.hasNext();) {
            thread = (ForumThread)iterator.next();
            if(thread.topLevel > 0) {
                visibleList.add(thread);
            }
        }
        Collections.sort(visibleList);
        return visibleList;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_forum_layout;
    }

    @Override
    protected final String getTitle() {
        // There is no fixed title; onContentViewReady and onLoadComplete set it from the forum
        // name.
        return null;
    }

    @Override
    protected final void onContentViewReady(View mainView) {
        setBackButtonVisible(true);
        setTitleBackground();
        Bundle arguments = getArguments();
        if (arguments != null) {
            forumId = arguments.getInt("fid");
            forumName = arguments.getString("title");
            setTitle(forumName);
        }
        loadingDialog = new LoadingDialog(getActivity());
        // The header is inflated without a parent and added to the list before the first load, so
        // the info and top-thread views already exist when onLoadComplete fills them.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_forum_header_layout, null);
        infoLayout = (ViewGroup) headerView.findViewById(R.id.info_layout);
        headLayout = (ViewGroup) headerView.findViewById(R.id.head_layout);
        headActionButton = mainView.findViewById(R.id.head_action_btn);
        topThreadsView = (ExpandableTopThreadsView) headerView.findViewById(R.id.top_threads);
        infoViewBuilder = new ThreadInfoBuilder(getActivity());
        threadsList = (PageLoadLayout) mainView.findViewById(R.id.threads_list);
        threadsList.addHeaderView(headerView);
        loadThreads();
        setOnClickListeners(mainView, new int[] {R.id.btn_newpost});
    }

    @Override
    public final void onLoadComplete(int state) {
        // Every completion hides the loading dialog and restores the default title action. Only
        // state 1 reads the loader's data.
        if(loadingDialog != null && loadingDialog.isLoadingShown()) {
            loadingDialog.hideLoading();
        }
        showDefaultAction();
        if(state == 1) {
            ThreadListResult result = (ThreadListResult) threadLoader.getData();
            ThreadHeader forumInfo = result.forumInfo;
            if(forumInfo != null) {
                // onActionClick reads these fields later to decide which menu items to show.
                forumName = result.forumInfo.name;
                downloadUrl = result.forumInfo.downloadUrl;
                giftCount = result.forumInfo.giftCount;
                setTitle(forumName);
                // Old info views are removed first, so a refresh does not stack a second info
                // block.
                infoLayout.removeAllViews();
                infoLayout.addView(infoViewBuilder.build(forumInfo), new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            List threads = filterVisibleThreads(result.threads);
            if(threads.size() > 0) {
                topThreadsView.setVisibility(View.VISIBLE);
                topThreadsView.setThreads(threads);
                topThreadsView.setCallback(this);
            } else {
                topThreadsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final void onActionClick(View v) {
        // Clicks within 200 ms of lastPopupTime are ignored, and this method does not set that
        // value. Example: with lastPopupTime at 1000, a click at 1150 gives 150, which is not
        // above 200, so no menu opens.
        if(System.currentTimeMillis() - lastPopupTime > 200L) {
            View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_forum_function, null);
            menuView.findViewById(R.id.rl_popup_main).setOnClickListener(new PopupBackgroundClickListener(this));

            // Every accepted click builds a new PopupWindow.
            popupMenu = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with setOutsideTouchable lets a touch outside the
            // popup dismiss it.
            popupMenu.setBackgroundDrawable(new BitmapDrawable());
            popupMenu.setOutsideTouchable(true);
            popupMenu.setOnDismissListener(new PopupDismissListener(this));
            popupMenu.showAsDropDown(headActionButton, 0, 1);
            downloadMenuItem = menuView.findViewById(R.id.mnu_download);
            giftMenuItem = menuView.findViewById(R.id.mnu_gift);
            setOnClickListeners(menuView, new int[]{
                    R.id.mnu_search,
                    R.id.mnu_download,
                    R.id.mnu_gift,
                    R.id.mnu_index,
                    R.id.mnu_refresh});
            // Until a successful load sets giftCount, it is still 0, so the gift item stays
            // hidden. Any non-zero count shows it.
            if(giftMenuItem != null) {
                if(giftCount == 0) {
                    giftMenuItem.setVisibility(View.GONE);
                } else {
                    giftMenuItem.setVisibility(View.VISIBLE);
                }
            }
            if(downloadMenuItem != null) {
                if(StringUtils.isEmpty(downloadUrl)) {
                    downloadMenuItem.setVisibility(View.GONE);
                } else {
                    downloadMenuItem.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void loadThreads() {
        // Each call builds a new ThreadLoader for forumId and posts a ThreadsLoadRunnable. A
        // refresh therefore replaces the loader that onLoadComplete reads from.
        threadLoader = new ThreadLoader(getActivity(), forumId);
        threadLoader.setListener(this);
        postRunnable(new ThreadsLoadRunnable(this));
    }

    final void dismissPopup() {
        if (popupMenu != null) {
            // Setting the field to null after dismissing makes later calls from other menu items
            // do nothing.
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_newpost:
                // For a user who is not logged in, opening the compose screen is left to
                // NewThreadLoginCallback after login.
                dismissPopup();
                AccountManager accountManager = AccountManager.getInstance();
                if (!accountManager.isLoggedIn()) {
                    AccountManager.getLoginHelper().login(getActivity(), new NewThreadLoginCallback(this));
                    break;
                }
                openNewThread();
                break;
            case R.id.mnu_gift:
                dismissPopup();
                GiftListActivity.start(getActivity(), forumId, forumName);
                break;
            case R.id.mnu_download:
                dismissPopup();
                if (!StringUtils.isEmpty(downloadUrl)) {
                    DownloadHelper.from(getActivity(), downloadUrl).startDownload();
                }
                break;
            case R.id.mnu_search:
                dismissPopup();
                SearchAllActivity.startForum(getActivity(), forumId);
                break;
            case R.id.mnu_index:
                dismissPopup();
                // Starts MainActivity and finishes this activity, so it is not left in the back
                // stack.
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
                break;
            case R.id.mnu_refresh:
                dismissPopup();
                loadThreads();
                break;
        }
    }

    final void openNewThread() {
        // The forum id is sent as a string under "fid", together with the forum name under
        // "forum_name".
        launchActivity(ForumNewThreadActivity.class, new BasicNameValuePair("fid", Integer.toString(forumId)),
                new BasicNameValuePair("forum_name", forumName));
    }

    @Override
    public final void onThreadClick(ForumThread thread) {
        // A thread with a positive tid opens the native detail screen. Any other thread opens its
        // url in WebViewActivity under its title.
        if(thread.tid > 0) {
            ForumDetailActivity.start(getActivity(), thread.tid);
        } else {
            WebViewActivity.start(getActivity(), thread.title, thread.url, "1");
        }
    }

    @Override
    public final void onItemAction(Object o) {
    }

    @Override
    public final void showTips(String tips, int gravity) {
        // Tips are shown as a plain toast.
        ToastUtils.show(getActivity(), tips);
    }
}

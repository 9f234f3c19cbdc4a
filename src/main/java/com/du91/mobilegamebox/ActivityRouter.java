/*
 * Maps integer screen codes to activity classes and builds Bundles that name a target screen under
 * the "UI" key, plus its arguments. Callers build a bundle with one of the static factories and
 * pass it to navigate. navigate looks the class up in the table, copies every bundle entry into
 * Intent extras and starts the activity in a new task. A null bundle opens code 1, the main
 * screen. The session helpers go through the application object, which must be an AppContext.
 */
package com.du91.mobilegamebox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.du91.mobilegamebox.common.WebViewActivity;
import com.du91.mobilegamebox.forum.ForumDetailActivity;
import com.du91.mobilegamebox.forum.ForumThreadActivity;
import com.du91.mobilegamebox.game.GameDetailActivity;
import com.du91.mobilegamebox.gift.GiftDetailActivity;
import com.du91.mobilegamebox.gold.GoldActivity;
import com.du91.mobilegamebox.menu.MyGameActivity;
import com.du91.mobilegamebox.menu.MyRemindActivity;
import com.du91.mobilegamebox.mymessage.MyMessageActivity;
import com.du91.mobilegamebox.search.SearchAllActivity;
import com.du91.mobilegamebox.mygift.MyGiftIndexActivity;
import com.du91.mobilegamebox.search.SearchForumActivity;

public final class ActivityRouter {
    /**
     * Keyed by the "UI" code that each factory writes; append suits keys added in rising order, as
     * here from 1 to 13.
     */
    private static SparseArray<Class<?>> activities;

    static {
        activities = new SparseArray<Class<?>>();
        activities.append(1, MainActivity.class);
        activities.append(2, MyGameActivity.class);
        activities.append(3, MyGiftIndexActivity.class);
        activities.append(4, MyRemindActivity.class);
        activities.append(5, WebViewActivity.class);
        activities.append(6, GameDetailActivity.class);
        activities.append(7, GiftDetailActivity.class);
        activities.append(8, ForumDetailActivity.class);
        activities.append(9, SearchForumActivity.class);
        activities.append(10, GoldActivity.class);
        activities.append(11, ForumThreadActivity.class);
        activities.append(12, SearchAllActivity.class);
        activities.append(13, MyMessageActivity.class);
    }

    /**
     * Always opens the ordered tab, unlike myRemindBundle and myGameBundle, which take the page as
     * an argument.
     */
    public static Bundle myGiftBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 3);
        bundle.putInt("page_id", 0);
        return bundle;
    }

    /**
     * Same shape as myGameBundle but targets code 4; pageId is passed through as given.
     */
    public static Bundle myRemindBundle(int pageId) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 4);
        bundle.putInt("page_id", pageId);
        return bundle;
    }

    /**
     * Code 9 opens SearchForumActivity, taking the search type and keyword under "type" and "wd".
     */
    public static Bundle searchResultBundle(int type, String wd) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 9);
        bundle.putInt("type", type);
        bundle.putString("wd", wd);
        return bundle;
    }

    /**
     * Code 7 opens GiftDetailActivity, with the id under "extra_fid".
     */
    public static Bundle giftDetailBundle(String fid) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 7);
        bundle.putString("extra_fid", fid);
        return bundle;
    }

    /**
     * Code 6 opens GameDetailActivity; the package name goes under "extra_pagename" and the
     * version under "extra_versionCode".
     */
    public static Bundle gameDetailBundle(String packageName, int versionCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 6);
        bundle.putString("extra_pagename", packageName);
        bundle.putInt("extra_versionCode", versionCode);
        return bundle;
    }

    /**
     * The same url fills both "extra_loadurl" and "extra_shareurl". The null "extra_icon" reaches
     * the intent as an empty string, because copyExtras turns any null value into "".
     */
    public static Bundle webViewBundle(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 5);
        bundle.putString("extra_title", title);
        bundle.putString("extra_loadurl", url);
        bundle.putString("extra_shareurl", url);
        bundle.putString("extra_icon", null);
        return bundle;
    }

    static void navigate(Context context, Bundle bundle) {
        if (bundle == null) {
            bundle = mainBundle();
        }
        Intent intent = new Intent();
        intent.setClass(context, activities.get(bundle.getInt("UI")));
        copyExtras(bundle, intent);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Copies entry by entry: String, Integer and Boolean values keep their own types, anything
     * else becomes its toString, and null becomes "". For example, webViewBundle's entries arrive
     * as "UI"=5, the title and two url strings, and "extra_icon"="". A Long 5L would arrive as the
     * string "5". The "UI" code itself is also copied as an int extra.
     */
    private static void copyExtras(Bundle bundle, Intent intent) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String)
                intent.putExtra(key, value.toString());
            else if (value instanceof Integer)
                intent.putExtra(key, Integer.valueOf(value.toString()));
            else if (value instanceof Boolean)
                intent.putExtra(key, Boolean.valueOf(value.toString()));
            else
                intent.putExtra(key, value != null ? value.toString() : "");
        }
    }

    /**
     * Casts the application context, so it throws ClassCastException if the application is not an
     * AppContext.
     */
    public static boolean isLoggedIn(Context context) {
        return ((AppContext) context.getApplicationContext()).isLoggedIn();
    }

    /**
     * True only for code 1, the value written by mainBundle and mainBundleWithType; a bundle
     * without "UI" reads as 0 and is not the main page.
     */
    public static boolean isMainPage(Bundle bundle) {
        return bundle.getInt("UI") == 1;
    }

    public static Bundle goldBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 10);
        return bundle;
    }

    public static Bundle myGameBundle(int pageId) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 2);
        bundle.putInt("page_id", pageId);
        return bundle;
    }

    /**
     * Same AppContext cast as isLoggedIn.
     */
    public static void clearSession(Context context) {
        ((AppContext) context.getApplicationContext()).clearSession();
    }

    public static Bundle mainBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 1);
        return bundle;
    }

    /**
     * Main screen code 1, with an extra "type" int that navigate passes along as an intent extra.
     */
    public static Bundle mainBundleWithType(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 1);
        bundle.putInt("type", type);
        return bundle;
    }

    /**
     * The push routes: each bundle opens the screen its name says.
     */
    public static Bundle web(String title, String url, String type) {
        Bundle bundle = webViewBundle(title, url);
        bundle.putString("type", type);
        return bundle;
    }

    public static Bundle home() {
        return mainBundle();
    }

    /**
     * Code 8 opens ForumDetailActivity, with the id under "tid".
     */
    public static Bundle thread(String tid) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 8);
        bundle.putString("tid", tid);
        return bundle;
    }

    /**
     * Code 11 opens ForumThreadActivity with "fid" and "title"; forumList and forumDetail both
     * return exactly this bundle.
     */
    public static Bundle forum(String fid, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 11);
        bundle.putString("fid", fid);
        bundle.putString("title", title);
        return bundle;
    }

    public static Bundle forumList(String fid, String title) {
        return forum(fid, title);
    }

    public static Bundle forumDetail(String fid, String title) {
        return forum(fid, title);
    }

    /**
     * Code 12 opens SearchAllActivity; its keys carry a "search_" prefix, unlike those of
     * searchResultBundle.
     */
    public static Bundle search(String fid, String text) {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 12);
        bundle.putString("search_fid", fid);
        bundle.putString("search_text", text);
        return bundle;
    }

    public static Bundle messageCenter() {
        Bundle bundle = new Bundle();
        bundle.putInt("UI", 13);
        return bundle;
    }
}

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

/**
 * Maps the int stored under "UI" in a bundle to the activity navigate() starts. Every bundle
 * factory below must use a key registered here.
 */
public final class ActivityRouter {
    private static SparseArray activities;

    static {
        SparseArray array = new SparseArray();
        activities = array;
        array.append(1, MainActivity.class);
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
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 3);
        localBundle.putInt("page_id", 0);
        return localBundle;
    }

    public static Bundle myRemindBundle(int pageId) {
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 4);
        localBundle.putInt("page_id", pageId);
        return localBundle;
    }

    public static Bundle searchResultBundle(int type, String wd) {
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 9);
        localBundle.putInt("type", type);
        localBundle.putString("wd", wd);
        return localBundle;
    }

    public static Bundle giftDetailBundle(String fid) {
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 7);
        localBundle.putString("extra_fid", fid);
        return localBundle;
    }

    public static Bundle gameDetailBundle(String packageName, int versionCode) {
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 6);
        localBundle.putString("extra_pagename", packageName);
        localBundle.putInt("extra_versionCode", versionCode);
        return localBundle;
    }

    /**
     * The load URL doubles as the share URL. "extra_icon" is always put as null, so copyExtras
     * turns it into "".
     */
    public static Bundle webViewBundle(String title, String url) {
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 5);
        localBundle.putString("extra_title", title);
        localBundle.putString("extra_loadurl", url);
        localBundle.putString("extra_shareurl", url);
        localBundle.putString("extra_icon", null);
        return localBundle;
    }

    /**
     * A null bundle falls back to the main screen. The "UI" key is copied into the intent extras
     * along with every other key.
     */
    static void navigate(Context context, Bundle bundle) {
        if (bundle == null) {
            bundle = mainBundle();
        }
        Intent localIntent = new Intent();
        // A bundle without "UI" reads as 0, and 0 has no entry in the map.
        localIntent.setClass(context, (Class) activities.get(bundle.getInt("UI")));
        copyExtras(bundle, localIntent);
        localIntent.addFlags(268435456);
        context.startActivity(localIntent);
    }

    /**
     * Strings, Integers and Booleans keep their type. Any other value, including a Long, arrives
     * as its toString() text, and a null value arrives as "".
     */
    private static void copyExtras(Bundle bundle, Intent intent) {
        for (String s : bundle.keySet()) {
            Object obj = bundle.get(s);
            if (obj instanceof String)
                intent.putExtra(s, obj.toString());
            else if (obj instanceof Integer)
                intent.putExtra(s, Integer.valueOf(obj.toString()));
            else if (obj instanceof Boolean)
                intent.putExtra(s, Boolean.valueOf(obj.toString()));
            else
                intent.putExtra(s, obj != null ? obj.toString() : "");
        }
    }

    public static boolean isLoggedIn(Context context) {
        return ((AppContext) context.getApplicationContext()).isLoggedIn();
    }

    public static boolean isMainPage(Bundle UIData) {
        return UIData.getInt("UI") == 1;
    }

    public static Bundle goldBundle() {
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 10);
        return localBundle;
    }

    public static Bundle myGameBundle(int pageId) {
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 2);
        localBundle.putInt("page_id", pageId);
        return localBundle;
    }

    public static void clearSession(Context context) {
        ((AppContext) context.getApplicationContext()).clearSession();
    }

    public static Bundle mainBundle() {
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 1);
        return localBundle;
    }

    public static Bundle mainBundleWithType(int type) {
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 1);
        localBundle.putInt("type", type);
        return localBundle;
    }

    /**
     * The push routes: each bundle opens the screen its name says.
     */
    public static Bundle web(String title, String url, String type) {
        Bundle localBundle = webViewBundle(title, url);
        localBundle.putString("type", type);
        return localBundle;
    }

    public static Bundle home() {
        return mainBundle();
    }

    public static Bundle thread(String tid) {
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 8);
        localBundle.putString("tid", tid);
        return localBundle;
    }

    public static Bundle forum(String fid, String title) {
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 11);
        localBundle.putString("fid", fid);
        localBundle.putString("title", title);
        return localBundle;
    }

    public static Bundle forumList(String fid, String title) {
        return forum(fid, title);
    }

    public static Bundle forumDetail(String fid, String id) {
        return forum(fid, id);
    }

    public static Bundle search(String fid, String text) {
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 12);
        localBundle.putString("search_fid", fid);
        localBundle.putString("search_text", text);
        return localBundle;
    }

    public static Bundle messageCenter() {
        Bundle localBundle = new Bundle();
        localBundle.putInt("UI", 13);
        return localBundle;
    }
}

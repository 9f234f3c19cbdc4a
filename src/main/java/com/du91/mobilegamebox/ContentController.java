/*
 * Builds the main screen's content view: a title, a RadioGroup toolbar and a paging container
 * holding the game, home, gift and activity fragments in that order, so pager index equals tab
 * number. currentTab is the shared state. ToolbarCheckListener writes it when a button is checked
 * and TabPageListener writes it when the pager is swiped, and each moves the other control to
 * match. The first three fragments also get a SlidingPageListener that updates the sliding menu
 * when their inner pages change. createView must run before any listener fires, since it assigns
 * the views those listeners use.
 */
package com.du91.mobilegamebox;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.abs.TabPagerAdapter;
import com.du91.mobilegamebox.activity.ActivityFragment;
import com.du91.mobilegamebox.game.GameFragment;
import com.du91.mobilegamebox.gift.GiftFragment;
import com.du91.mobilegamebox.home.HomeFragment;
import com.du91.mobilegamebox.lib.slidingmenu.SlidingMenu;
import com.du91.mobilegamebox.search.SearchActivity;
import com.du91.mobilegamebox.view.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面main tab列表,对应每个tab的内容
 */
public final class ContentController implements View.OnClickListener {
    /**
     * Raw list in pager order, handed to TabPagerAdapter by setFragments.
     */
    @SuppressWarnings("rawtypes")
	private List fragments;
    private FragmentManager fragmentManager;
    /**
     * Created with new Handler(), so it posts to the looper of the thread that built this
     * controller.
     */
    private Handler mainHandler;
    Context context;
    int currentTab;//0: game , 1: home , 2: gift , 3: activity
    SlidingMenu slidingMenu;
    ScrollViewPager viewPager;
    RadioGroup toolbarGroup;
    TextView titleView;
    private View rootView;

    public ContentController(Context context, FragmentManager fm, SlidingMenu menu) {
        currentTab = 0;
        fragments = new ArrayList();
        mainHandler = new Handler();
        this.context = context;
        fragmentManager = fm;
        slidingMenu = menu;
    }

    /**
     * fromGift adds SEARCH_TYPE 2; otherwise the intent carries no extra.
     */
    private static void openSearch(Context context, boolean fromGift) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (fromGift)
            intent.putExtra("SEARCH_TYPE", 2);
        context.startActivity(intent);
    }

    public final View createView(int defaultTab) {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_content_layout, null);
        titleView = (TextView) rootView.findViewById(R.id.item_title);
        toolbarGroup = (RadioGroup) rootView.findViewById(R.id.rgp_toolbar);
        viewPager = (ScrollViewPager) rootView.findViewById(R.id.details);
        // Set before the check below, so the initial check runs this listener, which sets
        // currentTab and the title.
        toolbarGroup.setOnCheckedChangeListener(new ToolbarCheckListener(this));

        TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager);
        GameFragment gameFragment = new GameFragment();
        gameFragment.setPageChangeListener(new SlidingPageListener(this, slidingMenu, 0));

        fragments.add(gameFragment);
        
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setPageChangeListener(new SlidingPageListener(this, slidingMenu, 1));
        fragments.add(homeFragment);
        GiftFragment giftFragment = new GiftFragment();
        giftFragment.setPageChangeListener(new SlidingPageListener(this, slidingMenu, 2));
        fragments.add(giftFragment);
        ActivityFragment activityFragment = new ActivityFragment();
        // The activity fragment gets no page listener, so its page changes never reach the sliding
        // menu.
        fragments.add(activityFragment);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new TabPageListener(this));
        // Runs after setAdapter, so the pager move that ToolbarCheckListener posts finds the pages
        // in place. Any value other than 1 to 3, including 0, checks the game tab.
        switch (defaultTab) {
            default:
                toolbarGroup.check(R.id.tbtn_toolbar_game);
                break;
            case 1:
                toolbarGroup.check(R.id.tbtn_toolbar_home);
                break;
            case 2:
                toolbarGroup.check(R.id.tbtn_toolbar_gift);
                break;
            case 3:
                toolbarGroup.check(R.id.tbtn_toolbar_activity);
                break;
        }

        // Both buttons are handled by onClick below.
        rootView.findViewById(R.id.item_menu).setOnClickListener(this);
        rootView.findViewById(R.id.item_search).setOnClickListener(this);
        return rootView;
    }

    /**
     * On a thread without a Looper, one is prepared, quit and looped, so loop() returns at once.
     * The runnable still goes to the handler's thread, not the caller's.
     */
    protected final void postOnMainThread(Runnable runnable) {
        boolean noLooper;
        if (Looper.myLooper() == null) {
            noLooper = true;
        } else {
            noLooper = false;
        }
        if (noLooper)
            Looper.prepare();
        mainHandler.post(runnable);
        if (noLooper) {
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_menu:
                if (slidingMenu != null)
                    slidingMenu.toggle();
                break;
            case R.id.item_search:
                // Only the gift tab, index 2, opens search with the gift type.
                if (currentTab == 2)
                	openSearch(context, true);
                else
                	openSearch(context, false);
                break;
        }
    }
}

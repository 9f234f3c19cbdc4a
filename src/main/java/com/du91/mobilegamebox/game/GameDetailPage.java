/*
 * Builds the game detail screen: a header with icon, name, version and size, download count and a
 * follow button, above a tabbed pager of web fragments. The constructor inflates one rootView and
 * builds both tab lists once. A caller picks buildFullPager or buildSinglePager to fill the pager
 * and get rootView back, and calls fillHeader to fill the header and attach an
 * AttentionClickListener, which then reads this page's context and attentionButton. Building again
 * reuses the same views.
 */
package com.du91.mobilegamebox.game;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.ViewPagerAdapter;
import com.du91.mobilegamebox.abs.TabEntry;
import com.du91.mobilegamebox.common.provider.data.AttentionGameManager;
import com.du91.mobilegamebox.notify.FileSizeFormatter;
import com.du91.mobilegamebox.notify.DownloadCountFormatter;
import com.du91.mobilegamebox.game.model.GameDetailInfo;
import com.du91.mobilegamebox.game.extend.GameDetailWebDetailFragment;
import com.du91.mobilegamebox.game.extend.GameDetailWebForumFragment;
import com.du91.mobilegamebox.game.extend.GameDetailWebGiftFragment;
import com.du91.mobilegamebox.game.extend.GameDetailWebInformationFragment;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.lib.viewpagerindicator.TabPageIndicator;
import com.du91.mobilegamebox.view.ScrollViewFriendlyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情页,包含了动态页面部分和固定页面部分
 */
public final class GameDetailPage {

    /**
     * The full set of four tabs is used by buildFullPager(); the two single tabs by buildSinglePager().
     */
    private List tabs = new ArrayList();
    /**
     * Used by buildSinglePager; holds only the detail and information fragments, so index 0 is the
     * detail tab.
     */
    private List singleTabs = new ArrayList();

    private TextView titleView;
    private TextView downloadView;
    private TextView contentView;
    private SmartImageView imageView;

    private View rootView;
    private TabPageIndicator tabIndicator;
    private ScrollViewFriendlyViewPager pager;

    /**
     * Package-private because AttentionClickListener relabels it after each click.
     */
    Button attentionButton;

    // 下面是特有的,非fragment内属性
    Context context;

  
    public GameDetailPage(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout params are not applied; the builders return
        // this view for the caller to attach.
        rootView = inflater.inflate(R.layout.fragment_gamedetail_content_layout, null);
        this.imageView = (SmartImageView) rootView.findViewById(R.id.item_layout_imageview);
         
        this.titleView = (TextView) rootView.findViewById(R.id.item_layout_title);
        this.contentView = (TextView) rootView.findViewById(R.id.item_layout_content);
        this.downloadView = (TextView) rootView.findViewById(R.id.item_layout_download);
         
        // The button is inflated on its own and added to item_view_operation, filling that
        // container in both directions.
        ViewGroup vg = (ViewGroup) rootView.findViewById(R.id.item_view_operation);
        attentionButton = (Button) inflater.inflate(R.layout.include_attention_btn_view, null);
        vg.addView(attentionButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        pager = (ScrollViewFriendlyViewPager) rootView.findViewById(R.id.pager);
        // API 14 以下启用 ViewPager 的兼容处理
        if (Build.VERSION.SDK_INT < 14) {
            // Below API 14 the pager uses its own measuring, through enableCustomMeasure.
            pager.enableCustomMeasure();
        }

        this.tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);

        // Order matters: buildFullPager opens on index 1, the GameDetailWebDetailFragment tab, and
        // buildSinglePager opens on index 0. Reordering changes the start tab.
        tabs.add(new TabEntry(AppContext.getResString(context, R.string.tap_game_detail_web_gift),
                GameDetailWebGiftFragment.class));
        tabs.add(new TabEntry(AppContext.getResString(context, R.string.tap_game_detail_web_detail),
                GameDetailWebDetailFragment.class));
        tabs.add(new TabEntry(AppContext.getResString(context, R.string.tap_game_detail_web_information),
                GameDetailWebInformationFragment.class));
        tabs.add(new TabEntry(AppContext.getResString(context, R.string.tap_game_detail_web_forum),
                GameDetailWebForumFragment.class));

        singleTabs.add(new TabEntry(AppContext.getResString(context, R.string.tap_game_detail_single_detail),
                GameDetailWebDetailFragment.class));
        singleTabs.add(new TabEntry(AppContext.getResString(context, R.string.tap_game_detail_single_information),
                GameDetailWebInformationFragment.class));
 

    }
  
    
    /**
     * Builds the four-tab pager. Every tab gets the same Bundle with the response under the key
     * "response". Building again on this page swaps the adapter on the same pager and
     * returns the same rootView.
     */
    public final View buildFullPager(FragmentManager fm, GameDetailInfo response) {
    	
        // A new adapter for each call, so a second build swaps the old adapter out.
        ViewPagerAdapter adapter = new ViewPagerAdapter(fm);
        adapter.setTabs(tabs);
        Bundle args = new Bundle();
        args.putSerializable("response", response);
        adapter.setFragmentArguments(args);
        pager.setAdapter(adapter);
         
        tabIndicator.setBackgroundResource(R.color.tab_item_bg_normal);
        tabIndicator.setTabAdapter(adapter);
        // Opens on index 1, the detail tab in the list order set in the constructor.
        tabIndicator.setViewPager(pager, 1);
        return rootView;
    }
    
    /**
     * Reads only the response fields shown; the attention label and listener are set again on
     * every call.
     */
    public final void fillHeader(GameDetailInfo response) {
    	
        imageView.setImageUrl(response.iconUrl);
        titleView.setText(response.name);
        // Example: version " 1.2 " becomes "1.2" followed by two spaces and then the formatted
        // size; a null or blank version leaves only the size.
        StringBuffer sb = new StringBuffer();
        if (response.version != null && response.version.trim().length() > 0) {
            sb.append(response.version.trim()).append("  ");
        }
        sb.append(FileSizeFormatter.format(response.size));

        contentView.setText(sb.toString());

        downloadView.setText(DownloadCountFormatter.format(response.downloadCount));

        // The label names the action a tap will take: followed games show cancel, others show
        // follow.
        if (AttentionGameManager.getInstance().isAttention(context, response.packageName)) {

            attentionButton.setText(context.getString(R.string.tap_mygame_cancel_attention));
        } else {
            attentionButton.setText(context.getString(R.string.tap_mygame_attention));
        }
        String url = response.url;
        // Each call replaces the previous listener, so a later click uses this response and url.
        attentionButton.setOnClickListener(new AttentionClickListener(this,response,url));

    }
    /**
     * Same as buildFullPager but with the two single tabs, starting on index 0.
     */
    public final View buildSinglePager(FragmentManager fm, GameDetailInfo response) {
        // Builds the same way as buildFullPager but from singleTabs.
        ViewPagerAdapter adapter = new ViewPagerAdapter(fm);
        adapter.setTabs(singleTabs);
        Bundle args = new Bundle();
        args.putSerializable("response", response);
        adapter.setFragmentArguments(args);
        pager.setAdapter(adapter);
         
        tabIndicator.setBackgroundResource(R.color.tab_item_bg_normal);
        tabIndicator.setTabAdapter(adapter);
        tabIndicator.setViewPager(pager, 0);
        return rootView;
    }
}

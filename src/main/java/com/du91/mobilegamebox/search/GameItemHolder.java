/*
 * Binds one game search result to a reused row view and keeps a download button controller
 * attached to it. createView inflates the row. bindView then fills the icon, name, size, download
 * count, mark badge, optional related-item rows and row click, and finally hands the game's
 * download fields to the controller. unbindView detaches the row click and the controller. The
 * holder owns a single DownloadButtonController, and its imageView field always refers to the row
 * bound most recently.
 */
package com.du91.mobilegamebox.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.DownloadButtonController;
import com.du91.mobilegamebox.controller.model.GameDownloadInfo;
import com.du91.mobilegamebox.controller.bean.listener.ItemOpenListener;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.notify.DownloadCountFormatter;
import com.du91.mobilegamebox.notify.FileSizeFormatter;
import com.du91.mobilegamebox.notify.ItemSerializer;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.notify.TimeFormatter;
import com.du91.mobilegamebox.search.model.AboutItem;
import com.du91.mobilegamebox.search.model.PromptItem;

import java.util.List;

public final class GameItemHolder implements Controller {

	private LayoutInflater inflater = null;
	private SmartImageView imageView;
	/**
	 * Created once in the constructor. Each bindView adds a fresh view from it to the operation
	 * area and rebinds it to the current game.
	 */
	private DownloadButtonController downloadController;

	public GameItemHolder(LayoutInflater inflater,
			Context context,
			DownloadGameListenerSheet downloader) {
		this.inflater = inflater;
		downloadController = new DownloadButtonController(context, downloader);
	}

	/**
	 * Builds a vertical container for the related items. For a non-empty list it starts with a 1px
	 * gray divider with 3px above and below, then adds one inflated row per item whose title is
	 * non-empty. Items with empty titles are skipped, so a list of only untitled items yields just
	 * the divider. Each element is cast to AboutItem.
	 */
	private View buildAboutsView(final Context context,final List abouts){
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		if(abouts!=null&&abouts.size()>0){
			LinearLayout xLayout = new LinearLayout(context);
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			layoutParam.setMargins(0, 3, 0, 3);// 左、上、右、下設置view之間的間距，用于将View做分开显示
			xLayout.setLayoutParams(layoutParam);
			xLayout.setBackgroundColor(Color.GRAY);
			layout.addView(xLayout);
			
			for(int i =0;i<abouts.size();i++){
				AboutItem item = (AboutItem) abouts.get(i);
				if(!TextUtils.isEmpty(item.title)){
					View aboutsView = inflater.inflate(R.layout.layout_search_game_abouts, null);
					// Initialize view
					TextView titleView = (TextView) aboutsView.findViewById(R.id.tv_search_game_abouts_title);
					titleView.setText(item.title);
					TextView timelineView = (TextView) aboutsView.findViewById(R.id.tv_search_game_abouts_timeline);
					// The timestamp is treated as seconds and multiplied by 1000L as a long, so a
					// value such as 1,400,000,000 cannot overflow int before formatting. A zero
					// timestamp formats an empty string instead.
					if(item.timestamp!=0){
						timelineView.setText(TimeFormatter.toTimeline(TimeFormatter.format(item.timestamp*1000L)));
					}else{
						timelineView.setText(TimeFormatter.toTimeline(""));
					}
					aboutsView.setOnClickListener(new AboutClickListener(this,item, context));
					layout.addView(aboutsView);
				}
			}
			
		}
		return layout;
	}

	@Override
	public final View createView(Context context) {
		View itemView = inflater.inflate(R.layout.adapter_search_game_item_layout, null);
		return itemView;
	}

	@Override
	public final void bindView(Context context, Object itemDate, View view) {
		// The cast relies on the adapter supplying only PromptItem rows, which is what
		// SearchGameAdapter.parseList produces.
		PromptItem item = (PromptItem)itemDate;

		imageView = (SmartImageView) view.findViewById(R.id.item_layout_imageview);
		// An empty icon url shows the loading placeholder instead of starting a fetch.
		if (StringUtils.isEmpty(item.iconUrl)) {
			imageView.setImageResource(R.drawable.iconloading);
		} else {
			imageView.setImageUrl(item.iconUrl);
		}
		((TextView) view.findViewById(R.id.item_layout_title)).setText(item.name);
		((TextView) view.findViewById(R.id.item_layout_content)).setText(item.playCount+" "+ FileSizeFormatter.format(item.size));
		/*set text for download count*/
		((TextView) view.findViewById(R.id.item_layout_download)).setText(DownloadCountFormatter.format(item.downloadCount));

		final ImageView image = (ImageView) view.findViewById(R.id.item_layout_mark);
		// Mark types 1 to 4 each show their own badge drawable. Types 0 and 5 and any other value
		// hide it, which also clears a badge left visible by an earlier bind of the same reused
		// view.
		switch (item.markType) {
		case 0:
			image.setVisibility(View.GONE);
			break;
		case 1:
			image.setVisibility(View.VISIBLE);
			image.setImageResource(R.drawable.i_lb);
			break;
		case 2:
			image.setVisibility(View.VISIBLE);
			image.setImageResource(R.drawable.i_sf);
			break;
		case 3:
			image.setVisibility(View.VISIBLE);
			image.setImageResource(R.drawable.i_jp);
			break;
		case 4:
			image.setVisibility(View.VISIBLE);
			image.setImageResource(R.drawable.i_dj);
			break;
		case 5:
			image.setVisibility(View.GONE);
			break;
		default:
			image.setVisibility(View.GONE);
		}
		final ViewGroup downLayout = (ViewGroup) view.findViewById(R.id.item_view_operation);
		// The operation area holds only this bind's download button.
		downLayout.removeAllViews();
		downLayout.addView(downloadController.createView(context));
		
		// bind abouts
		final LinearLayout aboutsLayout = (LinearLayout) view.findViewById(R.id.layout_search_abouts);
		// Related items show only when aboutFlag is nonzero and the list is non-empty. Both
		// branches clear old children, so a reused row never keeps a previous game's items.
		if(item.aboutFlag!=0&&item.abouts!=null&&item.abouts.size()>0){
			aboutsLayout.setVisibility(View.VISIBLE);
			aboutsLayout.removeAllViewsInLayout();
			aboutsLayout.addView(buildAboutsView(context, item.abouts));
		}else{
			aboutsLayout.setVisibility(View.GONE);
			aboutsLayout.removeAllViewsInLayout();
		}
		
		// Tapping the row itself opens the game through openType and openParam, independently of
		// the download button.
		view.setOnClickListener(new ItemOpenListener(context, item.openType, item.openParam, item.packageName));
		
		// Copies the download-relevant fields into a GameDownloadInfo and serializes it for the
		// controller. A field added to PromptItem reaches the button only if it is copied here.
		GameDownloadInfo game = new GameDownloadInfo();
		game.name = item.name;
		game.gameId = item.gameId;
		game.openType = item.openType;
		game.playCount = item.playCount;
		game.size = item.size;
		game.downloadCount = item.downloadCount;
		game.iconUrl = item.iconUrl;
		game.openParam = item.openParam;
		game.packageName = item.packageName;
		game.url = item.url;
		game.versionCode = item.versionCode;
		downloadController.bind(ItemSerializer.serialize(game));
	}

	@Override
	public final void unbindView(View view) {
		view.setOnClickListener(null);
		downloadController.unbind();
	}
	

}

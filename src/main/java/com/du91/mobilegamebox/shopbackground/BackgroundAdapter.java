/*
 * Grid adapter over the owner activity's backgrounds list, which it reads on every call rather
 * than holding its own rows. setOwner must be called before the grid asks for counts or views, and
 * setSelectListener before select; refresh goes back to the owner to load the list again. A cell
 * shows the image and the name, the name wrapped in the in-use text when selected.
 */
package com.du91.mobilegamebox.shopbackground;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.shopbackground.model.Background;

/**
 * The grid of the owner's backgrounds; select(position) hands a cell to the select listener.
 */
final class BackgroundAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Not final: set after construction, and every count, item lookup and refresh reads through
	 * it.
	 */
	private BackgroundShopActivity owner;
	private BackgroundSelectListener selectListener;

	BackgroundAdapter(Context context) {
		this.context = context;
	}

	void setOwner(BackgroundShopActivity owner) {
		this.owner = owner;
	}

	void setSelectListener(BackgroundSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	void refresh() {
		owner.loadBackgrounds();
	}

	void select(int position) {
		// The listener gets both the row and its index; the index later marks that cell as the
		// selected one.
		selectListener.onSelect((Background) getItem(position), position);
	}

	@Override
	public int getCount() {
		return owner.backgrounds.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.backgrounds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change meaning when the list is reloaded.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_background_item, parent, false);
		}
		Background background = (Background) getItem(position);
		((SmartImageView) convertView.findViewById(R.id.background_image)).setImageUrl(background.url);
		((TextView) convertView.findViewById(R.id.background_name)).setText(background.selected
				? context.getString(R.string.background_in_use, background.name) : background.name);
		return convertView;
	}
}

/*
 * Builds the smiley pages anew on each load call: icons are taken in order, and each page gets
 * pageSize minus one smileys followed by a delete key, the last page possibly with fewer smileys.
 */
package com.du91.mobilegamebox.smiley.manager;

import android.content.Context;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.smiley.model.SmileyItem;
import com.du91.mobilegamebox.smiley.view.SmileyPanelView;

import java.util.ArrayList;
import java.util.List;

/**
 * The smiley set, in pages of SmileyPanelView.pageSize cells, each page ending with the delete
 * key. Smiley n (from 1) has the code "{nn}".
 */
public final class SmileyLoader {
	private static final int[] ICONS = { R.drawable.smiley_01, R.drawable.smiley_02,
			R.drawable.smiley_03, R.drawable.smiley_04, R.drawable.smiley_05, R.drawable.smiley_06 };

	/** Pages, each a List of SmileyItem. */
	public List groups = new ArrayList();

	public static SmileyLoader load(Context context) {
		SmileyLoader loader = new SmileyLoader();
		List<SmileyItem> page = null;
		for (int i = 0; i < ICONS.length; i++) {
			if (page == null) {
				page = new ArrayList<SmileyItem>();
			}
			// The code comes from the 1-based index, zero-padded to two digits: the third icon
			// gets {03}.
			page.add(new SmileyItem(ICONS[i], String.format("{%02d}", i + 1)));
			// A page closes when it holds pageSize minus one smileys or at the last icon; with
			// pageSize 4 the six icons give two pages of three smileys plus delete.
			if (page.size() == SmileyPanelView.pageSize - 1 || i == ICONS.length - 1) {
				page.add(new SmileyItem(R.drawable.selector_del_smiley_icon, null));
				loader.groups.add(page);
				page = null;
			}
		}
		return loader;
	}
}

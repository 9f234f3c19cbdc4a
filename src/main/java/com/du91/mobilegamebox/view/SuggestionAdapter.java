/*
 * Backs the search dropdown: the filter reads the category's history from NavigationIntents on a
 * worker thread, keeps the matching entries, and publishResults swaps them in.
 */
package com.du91.mobilegamebox.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.du91.mobilegamebox.common.NavigationIntents;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history of the view's category, newest first, narrowed to the entries that contain
 * the typed text.
 */
final class SuggestionAdapter extends BaseAdapter implements Filterable {
	private final SearchView view;
	/**
	 * Replaced as a whole by each filter result; starts empty, so the dropdown is empty until the
	 * first filter pass.
	 */
	private List<String> items = new ArrayList<String>();

	SuggestionAdapter(SearchView view) {
		this.view = view;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; the platform one-line dropdown layout is a TextView, which is
		// why the cast below works.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					android.R.layout.simple_dropdown_item_1line, parent, false);
		}
		((TextView) convertView).setText(items.get(position));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// A null constraint becomes "", and spaces around the text are dropped; "" is
				// contained in every entry, so an empty box shows the whole history.
				String text = constraint == null ? "" : constraint.toString().trim();
				List<String> found = new ArrayList<String>();
				// Entries keep their history order, and matching is a case-sensitive substring
				// test, so "ab" matches "xabc" but not "AB".
				for (String entry : NavigationIntents.getSearchHistory(view.category)) {
					if (entry.contains(text)) {
						found.add(entry);
					}
				}
				FilterResults results = new FilterResults();
				results.values = found;
				results.count = found.size();
				return results;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the main thread, so the list is swapped and the change reported on the
				// thread that draws the dropdown.
				items = (List<String>) results.values;
				notifyDataSetChanged();
			}
		};
	}
}

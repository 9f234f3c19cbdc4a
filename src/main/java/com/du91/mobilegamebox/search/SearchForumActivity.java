/*
 * Forum search screen whose mode comes from the "type" extra: start() passes 2, and
 * startWithKeyword() passes 1 with a "wd" keyword. beforeInitViews reads the type and keyword,
 * which getTitleText and onContentViewReady then use. The type picks the title and is passed to
 * ForumSearchAdapter, and type 0 hides the search bar. A SearchForumTextWatcher built around this
 * activity is set as the search listener.
 */
package com.du91.mobilegamebox.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.search.adapter.ForumSearchAdapter;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.view.SearchView;

import org.apache.http.message.BasicNameValuePair;

public class SearchForumActivity extends AbsTitleActivity {

	public static void start(Context context) {
		ActivityLauncher.start(context, SearchForumActivity.class, new BasicNameValuePair("type", String.valueOf(2) ));
	}
	
	public static void startWithKeyword(Context context, String keyword) {
		ActivityLauncher.start(context, SearchForumActivity.class, new BasicNameValuePair("type", String.valueOf(1)), new BasicNameValuePair("wd",keyword));
	}

	// searches once at least two characters are entered; an emptied box shows the default list
	static void onSearchTextChanged(SearchForumActivity activity, CharSequence text) {
		String input = text.toString().trim();
		// A trimmed length of exactly 1 matches neither branch: " a " trims to "a", and the
		// current results stay on screen.
		if (input.length() > 1) {
			activity.searchAdapter.search(input);
		} else if (input.length() == 0) {
			activity.searchAdapter.showDefaultList();
		}
	}

	private String keyword;
	/**
	 * Package-visible so the static onSearchTextChanged can reach it.
	 */
	ForumSearchAdapter searchAdapter;
	private ViewGroup searchContainer;
	private View searchBar;
	private SearchView searchView;
	/**
	 * The default 1 applies when no "type" extra is present; beforeInitViews may replace it.
	 */
	private int type = 1;

	@Override
	protected final String getTitleText() {
		String title;
		// Types 0, 1 and 2 pick their own titles; any other value falls back to the generic search
		// title.
		switch (type) {
		case 0:
			title = getString(R.string.title_search_searchsynthesis);
			break;
		case 2:
			title= getString(R.string.title_search_searchgift);
			break;
		case 1:
			title = getString(R.string.title_search_searchgameforum);
			break;
		default:
			title = getString(R.string.search);
			break;
		}
		return title;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_search_forum_layout;
	}

	@Override
	protected final void onContentViewReady(View content) {
		searchAdapter = new ForumSearchAdapter(this, type);

		searchBar = findViewById(R.id.searchbar_layout);
		if (type == 0) {
			// Type 0 hides the search bar, so the user cannot type a query in that mode.
			searchBar.setVisibility(View.GONE);
		}

		searchView = (SearchView) findViewById(R.id.search);
		searchView.setHintResource(R.string.search_hint);
		searchView.setHintColor(getResources().getColor(R.color.text_hint_color));
		searchView.setSearchListener(new SearchForumTextWatcher(this));

		searchContainer = (ViewGroup) content.findViewById(R.id.search_layout);
		searchAdapter.attachTo(searchContainer);
		searchAdapter.setOwner(this);
		
		// A keyword from "wd" is shown in the box and searched. Otherwise the default list is
		// shown, as when the box is emptied.
		if (keyword != null && !"".equals(keyword)) {
			searchView.setSearchText(keyword);
			searchAdapter.search(keyword);
		} else {
			searchAdapter.showDefaultList();
		}
	}

	@Override
	protected final void beforeInitViews() {
		super.beforeInitViews();
		Intent intent = getIntent();
		if (intent != null) {
			String typeText = intent.getStringExtra("type");
			// ActivityRouter passes the type as an int
			if (typeText == null) {
				// When the string extra is missing, the int extra is read with the current type
				// (1) as its default. It is then turned into text, so one parse path handles both
				// forms.
				typeText = String.valueOf(intent.getIntExtra("type", type));
			}
			try{
				// Unparsable text prints the stack trace and leaves type at its previous value.
				type = Integer.parseInt(typeText);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			keyword = intent.getStringExtra("wd");
		}
	}
}

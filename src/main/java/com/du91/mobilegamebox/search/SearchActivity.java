/*
 * Switches among three containers, and show keeps exactly one of them visible: hot words, prompts
 * from SearchPromptFragment, and results listed by a new ListController for each search. Text
 * changes go to onSearchTextChanged and the button goes to search; the fragments also call search.
 * keyword links the two, so putting a searched word into the box does not reopen the prompts. A
 * DownloadGameListenerSheet is attached for the activity's life and passed to game results.
 */
package com.du91.mobilegamebox.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragmentActivity;
import com.du91.mobilegamebox.abs.BaseListAdapter;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.view.OnQueryListener;
import com.du91.mobilegamebox.view.SearchView;

/**
 * Game search, or gift search for "SEARCH_TYPE" 2. An empty box shows the hot words, typing shows
 * the prompts for the text, and a search (button, hot word or prompt) lists the paged results.
 */
public class SearchActivity extends AbsFragmentActivity implements OnQueryListener {

	/**
	 * The fragments read this to choose their requests: 2 means gift, any other value means game.
	 */
	int type;
	/**
	 * Shared with SearchRecommendFragment, which builds its hot-word view through it.
	 */
	SearchViewBuilder viewBuilder;
	private SearchView searchView;
	private View recommendContainer;
	private View promptContainer;
	private ViewGroup resultContainer;
	private SearchPromptFragment promptFragment;
	private DownloadGameListenerSheet sheet;
	/**
	 * The word whose results are shown; null once the box holds other text.
	 */
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_layout);
		// Defaults to 0 when the extra is missing, so the screen falls back to game search.
		type = getIntent().getIntExtra("SEARCH_TYPE", 0);
		viewBuilder = new SearchViewBuilder(this);
		// The sheet is attached here and detached in onDestroy; game result adapters receive it.
		sheet = DownloadGameListenerSheet.createSheet();
		DownloadGameListenerSheet.attachSheet(this, sheet);

		searchView = (SearchView) findViewById(R.id.search_view);
		searchView.setHintResource(type == 2 ? R.string.search_hint_gift : R.string.search_hint_game);
		searchView.setupSuggestions(type == 2 ? "gift" : "game");
		searchView.setSearchListener(this);
		recommendContainer = findViewById(R.id.search_recommend_container);
		promptContainer = findViewById(R.id.search_prompt_container);
		resultContainer = (ViewGroup) findViewById(R.id.search_result_container);

		promptFragment = new SearchPromptFragment();
		// Both fragments are added together. The recommend fragment sends its hot-word request
		// when its view is created, even though only one container shows at a time.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.search_recommend_container, new SearchRecommendFragment())
				.replace(R.id.search_prompt_container, promptFragment).commit();
		// Both clicks are handled in onClick below.
		findViewById(R.id.head_back_btn).setOnClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back_btn:
			finish();
			break;
		case R.id.search_btn:
			// The raw text is passed on; search trims it.
			search(searchView.getSearchText().toString());
			break;
		}
	}

	@Override
	public void onSearchTextChanged(CharSequence text) {
		// Trimmed so that a box holding only spaces counts as empty.
		String input = text.toString().trim();
		if (input.length() == 0) {
			show(recommendContainer);
		} else if (!input.equals(keyword)) {
			// Cleared so that typing the old word again later opens prompts instead of being
			// ignored.
			keyword = null;
			show(promptContainer);
			// The fragment cancels any prompt load still running before it starts this one.
			promptFragment.load(input);
		}
	}

	/**
	 * Lists the results for the word and keeps it in the history; an empty word shows the hot
	 * words.
	 */
	public void search(String word) {
		// Trimmed, so " rpg " searches "rpg", and a word of spaces only shows the hot words.
		word = word.trim();
		if (word.length() == 0) {
			show(recommendContainer);
			return;
		}
		// Set before setSearchText. If that call reports a text change, onSearchTextChanged finds
		// the text equal to keyword and leaves the results showing.
		keyword = word;
		searchView.setSearchText(word);
		searchView.saveSearchHistory(word);
		searchView.hideKeyboard();

		// Each search gets a new adapter and controller; the earlier list is dropped when the
		// container is cleared below.
		BaseListAdapter adapter = type == 2 ? new SearchGiftAdapter(this, word) : new SearchGameAdapter(this, word, sheet);
		ListController listController = new ListController(this);
		listController.setAdapter(adapter);
		// Removes the previous search's list before the new one attaches.
		resultContainer.removeAllViews();
		listController.attachTo(resultContainer);
		show(resultContainer);
	}

	/**
	 * After each call exactly one of the three containers is visible.
	 */
	private void show(View container) {
		recommendContainer.setVisibility(container == recommendContainer ? View.VISIBLE : View.GONE);
		promptContainer.setVisibility(container == promptContainer ? View.VISIBLE : View.GONE);
		resultContainer.setVisibility(container == resultContainer ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Detached before super.onDestroy so the sheet does not outlive the activity.
		DownloadGameListenerSheet.detachSheet(sheet);
		super.onDestroy();
	}
}

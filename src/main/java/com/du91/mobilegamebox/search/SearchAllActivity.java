/*
 * Search screen that looks up threads or forums (games) for a keyword. Two containers share the
 * screen: a thread list driven by a ListController over a ThreadSearchAdapter, and a forum area
 * driven by a ForumSearchAdapter, and search() shows one and hides the other. A positive
 * "search_fid" extra limits the screen to that forum: the type dropdown and the global search
 * button are hidden, and the forum search button is used instead. Otherwise a dropdown popup picks
 * searchType 0 (all), 1 (posts) or 2 (games), and each pick also switches the SearchView's
 * suggestion source.
 */
package com.du91.mobilegamebox.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsActivity;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.search.adapter.ForumSearchAdapter;
import com.du91.mobilegamebox.search.adapter.ThreadSearchAdapter;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.view.SearchView;

import org.apache.http.message.BasicNameValuePair;

public class SearchAllActivity extends AbsActivity {

	private View dropdownButton;
	private TextView searchTypeText;
	private PopupWindow dropdownPopup;

	private SearchView searchView;
	private View searchButton;

	private ThreadSearchAdapter threadAdapter;
	private ForumSearchAdapter forumAdapter;
	private ListController listController;

	private ViewGroup threadContainer;
	private ViewGroup forumContainer;

	private String searchText;
	/**
	 * Package-visible; stays 0 when the extra is missing or not a number, which selects the
	 * unrestricted mode.
	 */
	int forumId;
	/**
	 * 0, 1 and 2 mean all, posts and games; search() sends 0 and 1 to the thread list and 2 to the
	 * forum list.
	 */
	private int searchType = 0;

	public static void start(Context context){
		ActivityLauncher.start(context, SearchAllActivity.class);
	}
	
	public static void startForum(Context context, int fid){
		// The forum id travels as a string extra and is parsed back in initViews.
		ActivityLauncher.start(context, SearchAllActivity.class, new BasicNameValuePair("search_fid", String.valueOf(fid)));
	}
	
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_search_all_layout);

		Intent intent = getIntent();
		if (intent != null) {
			String fid = intent.getStringExtra("search_fid");
			try{
				// parseInt throws on null or non-numeric text, and the catch swallows it, so
				// forumId keeps 0.
				forumId = Integer.parseInt(fid);
			}catch(Exception ex){
			}
			searchText = intent.getStringExtra("search_text");
		}
		
		threadContainer = (ViewGroup)findViewById(R.id.search_thread_container);
		forumContainer = (ViewGroup)findViewById(R.id.search_forum_container);

		// The thread adapter is bound to the forum id, where 0 means no forum.
		threadAdapter = new ThreadSearchAdapter(this, forumId);
		threadAdapter.setOwner(this);
		listController = new ListController(this);
		listController.setAdapter(threadAdapter);
		listController.attachTo(threadContainer, false);

		forumAdapter = new ForumSearchAdapter(this, 1);
		forumAdapter.setOwner(this);
		forumAdapter.attachTo(forumContainer);
		forumAdapter.setTitleVisible(false);
		forumAdapter.setTitle(getString(R.string.search_title_all));

		searchView = (SearchView) findViewById(R.id.search_view);
		searchView.setHintResource(R.string.search_hint_all);
		searchView.hideIcon();
		searchView.setHintColor(getResources().getColor(R.color.text_hint_color));
		searchView.setSearchListener(new SearchAllTextWatcher(this));

		dropdownButton = findViewById(R.id.search_dropdown_btn);
		// In forum mode the dropdown's listener is cleared, so searchType stays 0 and every search
		// goes to the thread list.
		if(forumId > 0){
			dropdownButton.setVisibility(View.GONE);
			dropdownButton.setOnClickListener(null);
			
			findViewById(R.id.search_btn).setVisibility(View.GONE);
			searchButton = findViewById(R.id.search_btn_forum);
			searchButton.setVisibility(View.VISIBLE);
			searchButton.setOnClickListener(this);
			
			searchView.setupSuggestions("post");
		}else{
			dropdownButton.setVisibility(View.VISIBLE);
			dropdownButton.setOnClickListener(this);

			findViewById(R.id.search_btn_forum).setVisibility(View.GONE);
			searchButton = findViewById(R.id.search_btn);
			searchButton.setVisibility(View.VISIBLE);
			searchButton.setOnClickListener(this);

			searchView.setupSuggestions("all");
		}
		
		searchTypeText = (TextView) findViewById(R.id.search_text_btn);
		
		// A "search_text" extra is searched at once. With no text, the default forum list is shown
		// only outside forum mode, so a forum-scoped screen keeps the containers as the layout
		// defines them.
		if(!TextUtils.isEmpty(searchText)){
			searchView.setSearchText(searchText);
			search(searchText);
		}else if (forumId <=0){
			showForumList();
		}
		
		setOnClickListeners(this, R.id.head_back_btn);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.head_back_btn:
			finish();
			break;
		case R.id.search_dropdown_btn:
			// The popup is built on the first tap and reused afterwards; its three items route
			// back into this onClick.
			if(dropdownPopup == null){
				dropdownPopup = new PopupWindow(this);
				dropdownPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				dropdownPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				dropdownPopup.setOutsideTouchable(true);
				// A BitmapDrawable with a null bitmap gives the popup a non-null background, which
				// PopupWindow needs for outside touches to dismiss it.
				dropdownPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
				View popupView = LayoutInflater.from(this).inflate(R.layout.popup_search_item_layout, null);
				popupView.findViewById(R.id.search_all_item).setOnClickListener(this);
				popupView.findViewById(R.id.search_post_item).setOnClickListener(this);
				popupView.findViewById(R.id.search_game_item).setOnClickListener(this);

				dropdownPopup.setContentView(popupView);
			}

			dropdownPopup.showAsDropDown(v);
			
			break;
			
		case R.id.search_btn:{
			// An empty or whitespace-only keyword falls back to the default forum list instead of
			// searching.
			String keyword = searchView.getSearchText().toString().trim();
			if(!TextUtils.isEmpty(keyword )){
				search(keyword);
			}else{
				showForumList();
			}
			break;
		}
		case R.id.search_btn_forum:
			// In forum mode an empty keyword does nothing, and there is no fallback list.
			String keyword = searchView.getSearchText().toString().trim();
			if(!TextUtils.isEmpty(keyword )){
				search(keyword);
			}
		
			break;
			
		case R.id.search_all_item:
			// Picking a type only updates the label, the stored type and the suggestion source
			// before closing the popup; it does not run a search again.
			searchTypeText.setText(R.string.search);
			searchType = 0;
			searchView.setupSuggestions("all");
			dismissDropdown();
			break;
			
		case R.id.search_post_item:
			searchTypeText.setText(R.string.search_post);
			searchType = 1;
			searchView.setupSuggestions("post");
			dismissDropdown();
			break;
			
		case R.id.search_game_item:
			searchTypeText.setText(R.string.search_game);
			searchType = 2;
			searchView.setupSuggestions("game");
			dismissDropdown();
			break;
		default:
			break;
		}
	}

	private void search(String keyword) {
		// Keywords shorter than two characters, such as "a", only show a toast; "ab" goes through.
		if(keyword == null || keyword.length() < 2){
			ToastUtils.show(this, R.string.search_too_short);
			return;
		}
		// 搜索帖子
		if(searchType == 0){
			// Type 0 maps to adapter type 0, and every other value, including 2, maps to 1. For
			// type 2 the value is set, but the thread list is not refreshed.
			threadAdapter.setSearchType(0);
		}else{
			threadAdapter.setSearchType(1);
		}
		
		switch (searchType) {
		case 0:// 综合搜索
		case 1:// 搜索帖子
			threadContainer.setVisibility(View.VISIBLE);
			forumContainer.setVisibility(View.GONE);
			// The keyword is saved to history and set on the adapter before refresh, so the reload
			// uses the new keyword.
			if (threadAdapter != null && listController != null) {
				searchView.saveSearchHistory(keyword);
				threadAdapter.setKeyword(keyword);
				listController.refresh();
				searchView.hideKeyboard();
			}
			break;

		case 2:// 搜索游戏
			// A game search swaps to the forum container and lets the forum adapter run the query.
			showForumContainer();
			if (forumAdapter != null) {
				searchView.saveSearchHistory(keyword);
				forumAdapter.search(keyword);
				searchView.hideKeyboard();
			}
			break;

		default:
			break;
		}
	}

	private void dismissDropdown() {
		if (dropdownPopup != null){
			dropdownPopup.dismiss();
		}
	}

	private void showForumContainer(){
		threadContainer.setVisibility(View.GONE);
		forumContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the forum container and, when the adapter exists, its default list; used when there is
	 * no keyword to search.
	 */
	final void showForumList(){
		showForumContainer();
		if(forumAdapter != null){
			forumAdapter.showDefaultList();
		}
	}
}

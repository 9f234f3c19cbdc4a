/*
 * Lets a logged-in user search for other users to add as friends. onContentViewReady opens the
 * keyboard on the search field and attaches a SearchClickListener to the button. It also binds a
 * FriendSearchAdapter, created with an empty query, to a ListController in the result container.
 * Each resume either closes the screen when logged out or reloads the adapter.
 */
package com.du91.mobilegamebox.myfriend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.util.KeyboardUtils;
import com.du91.mobilegamebox.myfriend.adapter.FriendSearchAdapter;

/**
 * 	查找好友
 *
 */
public class FindFriendActivity extends AbsTitleActivity
{
	//	搜索字词
	EditText searchInput;
	//	搜索按钮
	private Button searchButton;
	//	搜索结果列表容器
	private ViewGroup resultContainer;

	ListController listController;

	FriendSearchAdapter searchAdapter;

	@Override
	protected final String getTitleText()
	{
		return getString(R.string.friend_add);
	}

	@Override
	protected final int getLayoutId()
	{
		return R.layout.activity_find_friend_layout;
	}

	@Override
	protected final void onContentViewReady(View contentView)
	{
		searchInput = (EditText) contentView.findViewById(R.id.search_text);
		KeyboardUtils.showSoftInput(this, searchInput);

		searchButton = (Button) contentView.findViewById(R.id.search_button);
		// The listener is given this activity, which is why searchInput and searchAdapter are
		// package-visible.
		searchButton.setOnClickListener(new SearchClickListener(this));

		resultContainer = (ViewGroup) findViewById(R.id.find_friend_list_container);

		// Starts with an empty query, so nothing has been searched until the button is used.
		searchAdapter = new FriendSearchAdapter(this, "");
		searchAdapter.setCallback(this);

		listController = new ListController(this);
		listController.setAdapter(searchAdapter);
		listController.attachTo(resultContainer);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (!AccountManager.getInstance().isLoggedIn())
		{
			finish();
		}
		else
        {
            // Reloads on every return to the foreground while logged in.
            searchAdapter.reload();
        }
	}
}

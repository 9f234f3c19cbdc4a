/*
 * Shows a search box whose text changes drive a forum search adapter, which draws its results into
 * the search layout. onCreate builds the adapter before any view exists, so it is already there
 * when onContentViewReady attaches it and when text or visibility callbacks use it. The last
 * keyword is kept in a field. That field puts the text back into the box when the view is rebuilt
 * and is used to skip repeated searches. Becoming visible to the user asks for an adapter refresh
 * through runWhenReady.
 */
package com.du91.mobilegamebox.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.search.adapter.ForumSearchAdapter;
import com.du91.mobilegamebox.view.OnQueryListener;
import com.du91.mobilegamebox.view.SearchView;

public class CommunityFragment extends AbsFragment implements OnQueryListener {
    int searchMode = 0;
    private SearchView searchView;
    private ViewGroup searchLayout;
    ForumSearchAdapter searchPresenter;
    String searchKeyword;

    // Searches only for a changed keyword longer than one character; clears the results on empty input.
    @Override
    public void onSearchTextChanged(CharSequence text) {
        String keyword = text.toString().trim();
        // && binds tighter than ||. Example: "a" then "ab" searches "ab", while sending "ab" again
        // does nothing. "" shows the default list, and after that "ab" searches again because the
        // stored keyword is now "".
        if (searchKeyword != null && searchKeyword.equals(keyword) || keyword.length() <= 1) {
            if (keyword.length() == 0) {
                searchPresenter.showDefaultList();
            }
        } else {
            searchPresenter.search(keyword);
        }
        searchKeyword = keyword;
    }

    @Override
    protected final View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_comminuty_layout, container, false);
    }

    @Override
    protected final void onContentViewReady(View container) {
        searchView = (SearchView) container.findViewById(R.id.search);
        searchView.setHintResource(R.string.search_hint);
        searchView.setHintColor(getResources().getColor(R.color.text_hint_color));
        searchView.setLayoutBackgroundStroke();
        // On first creation the keyword is still null; after the view is rebuilt it puts back the
        // last typed text.
        searchView.setSearchText(searchKeyword);
        searchView.setSearchListener(this);
        searchLayout = (ViewGroup) container.findViewById(R.id.search_layout);
        // The adapter built in onCreate is attached here, once the layout it fills exists.
        searchPresenter.attachTo(searchLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchPresenter = new ForumSearchAdapter(getActivity(), searchMode);
        searchPresenter.setFragment(this);
        searchPresenter.setActive(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // The refresh goes through runWhenReady rather than running at once, because this hint
            // can arrive before the fragment is ready.
            runWhenReady(new Runnable() {

                @Override
                public void run() {
                    searchPresenter.refresh();
                }
            });
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}

/*
 * Builds the search screen's prompt list and recommended-word grid in code from result objects,
 * creating each row and tile by hand instead of inflating per-row layouts. The inflater is a
 * static field set by the constructor. The static buildPromptView therefore works only after a
 * SearchViewBuilder has been constructed, and every later construction replaces the inflater for
 * all callers. Prompt rows send taps to the prompt fragment, and recommendation tiles send them to
 * the recommend fragment's searcher. Each call inflates a new container and caps how many entries
 * it shows.
 */
package com.du91.mobilegamebox.search;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.search.model.GiftSearchItem;
import com.du91.mobilegamebox.search.model.GiftSearchResult;
import com.du91.mobilegamebox.search.model.PromptItem;
import com.du91.mobilegamebox.search.model.RecommendItem;
import com.du91.mobilegamebox.search.model.RecommendResult;
import com.du91.mobilegamebox.search.model.SearchPromptResult;

public final class SearchViewBuilder {

	/**
	 * Shared by both builders; it is static so buildPromptView can use it without an instance.
	 */
	private static LayoutInflater inflater;
	public SearchViewBuilder(Context context){
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Accepts a SearchPromptResult of PromptItem rows or a GiftSearchResult of GiftSearchItem
	 * rows. For any other type, null, or an empty list, the layout is returned as inflated with no
	 * rows added.
	 */
	public static View buildPromptView(SearchPromptFragment promptFragment, Object source) {
		// layout profile and assembly
		View view = inflater.inflate(R.layout.fragment_search_prompt, null);
		LinearLayout searchPrompt = (LinearLayout) view.findViewById(R.id.search_prompt);

		// 设置内间距
		int paddingLeft = AppContext.dpToPx(promptFragment.getActivity(), 8);
		// Horizontal padding is 8dp and vertical padding 5dp, applied both to each row container
		// and to its text, so the text sits 8dp to the right of its icon.
		int paddingTop = AppContext.dpToPx(promptFragment.getActivity(), 5);
		int paddingRight = AppContext.dpToPx(promptFragment.getActivity(), 8);
		int paddingBottom = AppContext.dpToPx(promptFragment.getActivity(), 5);
		// Game and gift prompts build the same row shape. They differ only in the text source
		// (name or title), the text width (wrap or match parent) and the click listener.
		if (source instanceof SearchPromptResult) {
			SearchPromptResult promptResult = (SearchPromptResult) source;
			if(promptResult.items != null && promptResult.items.size() > 0 ){
				// The container was just inflated, so this removes only children defined in the
				// layout file itself.
				searchPrompt.removeAllViewsInLayout();// 清空之前View的对象

				// At most 99 rows are built; for example, 150 items yield 99 rows and 98 dividers.
				int promptWordsSize = promptResult.items.size() > 99 ? 99 : promptResult.items.size();
				for (int i = 0; i < promptWordsSize; i++) {
					// Assembly every row
					LinearLayout layout = new LinearLayout(promptFragment.getActivity());
					LinearLayout.LayoutParams rowLineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
					rowLineParam.gravity = Gravity.LEFT;
					layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					layout.setLayoutParams(rowLineParam);
					layout.setGravity(Gravity.CENTER_VERTICAL);
					layout.setOrientation(LinearLayout.HORIZONTAL);

					final PromptItem promptWords = (PromptItem) promptResult.items.get(i);
					SmartImageView promptImageView = new SmartImageView(promptFragment.getActivity());
					// The icon is a fixed 35dp square, with the loading drawable as the background
					// beneath the fetched image.
					promptImageView.setLayoutParams(new LinearLayout.LayoutParams(AppContext.dpToPx(promptFragment.getActivity(), 35), AppContext.dpToPx(promptFragment.getActivity(), 35)));
					promptImageView.setBackgroundResource(R.drawable.iconloading);
					promptImageView.setImageUrl(promptWords.iconUrl);
					layout.addView(promptImageView);
					// The listener goes on the whole row, so tapping the icon or the text both
					// trigger the search.
					layout.setOnClickListener(new PromptWordClickListener(promptFragment, promptWords));

					TextView promptTextView = new TextView(promptFragment.getActivity());
					promptTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					promptTextView.setTag(promptWords);
					promptTextView.setText(promptWords.name);
					promptTextView.setGravity(Gravity.LEFT);
					promptTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					// Light gray text on a single line, truncated at the end with an ellipsis.
					promptTextView.setTextColor(0xFFEEEEEE);
					promptTextView.setSingleLine(true);
					promptTextView.setEllipsize(TruncateAt.END);
					layout.addView(promptTextView);

					searchPrompt.addView(layout);
					// 条目之间加分隔线
					if (i < promptWordsSize - 1) {
						// A 1px xLayout goes between rows, so none follows the final item.
						LinearLayout xLayout = new LinearLayout(promptFragment.getActivity());
						xLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
						xLayout.setBackgroundColor(0xFFEEEEEE);
						searchPrompt.addView(xLayout);
					}
				}// ----------------End For
				// Returns here directly; the gift branch instead reaches the shared return below.
				return view;
			}
		} else if (source instanceof GiftSearchResult) {
			GiftSearchResult giftResult = (GiftSearchResult) source;
			if(giftResult.items != null && giftResult.items.size() > 0 ){
				// Assembly of Prompt
				searchPrompt.removeAllViewsInLayout();// 清空之前View的对象

				// The same 99-row cap applies as for game prompts.
				int promptWordsSize = giftResult.items.size() > 99 ? 99 : giftResult.items.size();
				for (int i = 0; i < promptWordsSize; i++) {
					// Assembly every row
					LinearLayout layout = new LinearLayout(promptFragment.getActivity());
					LinearLayout.LayoutParams rowLineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
					rowLineParam.gravity = Gravity.LEFT;
					layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					layout.setLayoutParams(rowLineParam);
					layout.setGravity(Gravity.CENTER_VERTICAL);
					layout.setOrientation(LinearLayout.HORIZONTAL);

					final GiftSearchItem promptWords = (GiftSearchItem) giftResult.items.get(i);
					SmartImageView promptImageView = new SmartImageView(promptFragment.getActivity());
					promptImageView.setLayoutParams(new LinearLayout.LayoutParams(AppContext.dpToPx(promptFragment.getActivity(), 35), AppContext.dpToPx(promptFragment.getActivity(), 35)));
					promptImageView.setBackgroundResource(R.drawable.iconloading);
					promptImageView.setImageUrl(promptWords.iconUrl);
					layout.addView(promptImageView);
					layout.setOnClickListener(new PromptGiftClickListener(promptFragment, promptWords));

					TextView promptTextView = new TextView(promptFragment.getActivity());
					// Here the text fills the remaining row width, whereas game prompt text wraps
					// its content.
					promptTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					promptTextView.setTag(promptWords);
					promptTextView.setText(promptWords.title);
					promptTextView.setGravity(Gravity.LEFT);
					promptTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					promptTextView.setTextColor(0xFFEEEEEE);
					promptTextView.setSingleLine(true);
					promptTextView.setEllipsize(TruncateAt.END);
					layout.addView(promptTextView);

					searchPrompt.addView(layout);
					// Dividers go only between rows, as in the game branch.
					if (i < promptWordsSize - 1) {
						LinearLayout xLayout = new LinearLayout(promptFragment.getActivity());
						LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
						xLayout.setLayoutParams(lparam);
						xLayout.setBackgroundColor(0xFFEEEEEE);
						searchPrompt.addView(xLayout);
					}
				}// ----------------End For
			}
		}
		// Gift prompts return here after their loop.
		return view;
	}
	/**
	 * 构建推荐词视图，每行三个
	 */
	public final View buildRecommendView(SearchRecommendFragment recommendFragment,
			RecommendResult source) {
		// layout profile and assembly
		View wordsView = inflater.inflate(R.layout.fragment_search_recommend, null);
		LinearLayout hotIconWordsView = (LinearLayout) wordsView.findViewById(R.id.layout_recommend);
		// The grid was just inflated, so this clears only children defined in the layout file.
		hotIconWordsView.removeAllViewsInLayout();

		// source itself must be non-null. A null or empty items list returns the empty grid.
		if(source.items!=null && source.items.size() >0 ){
			LinearLayout recommendRow = null;

			// At most 9 words are shown, which fills three rows of three.
			int count = source.items.size() > 9 ? 9 : source.items.size();
			//往横向布局中添加控件
			for (int i = 0; i < count; i++) {
				RecommendItem item = (RecommendItem) source.items.get(i);

				//这里设置为三个,所以取%3
				if (i == 0 || i % 3 == 0) {
					recommendRow = new LinearLayout(recommendFragment.getActivity());

					LinearLayout.LayoutParams recommendRowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// These margins and this padding are raw pixels, while the word's vertical
					// padding below is in dp.
					recommendRowParam.setMargins(15, 1, 15, 20);//left-top-right-bottom
					recommendRow.setLayoutParams(recommendRowParam);
					recommendRow.setPadding(5, 0, 5, 10);// left-top-right-bottom
					recommendRow.setOrientation(LinearLayout.HORIZONTAL);
				}
				//*****this layout view is background of one word.that is  borderView
				LinearLayout borderView = new LinearLayout(recommendFragment.getActivity());

				// Match-parent width with weight 1 makes the tiles of a row share its width
				// equally: three tiles get a third each, and a short last row of two gets half
				// each.
				LinearLayout.LayoutParams wordsParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				wordsParam.setMargins(13, 1, 13, 1);//left-top-right-bottom
				borderView.setLayoutParams(wordsParam);
				borderView.setPadding(1, 5, 1, 5);//5设置上下边缘厚度
				borderView.setGravity(Gravity.CENTER);
				borderView.setBackgroundResource(R.drawable.button_white_selector);

				//点击事件监听器
				borderView.setOnClickListener(new RecommendClickListener(this,recommendFragment, item));


				//*********this layout view is recommend word.

				TextView recommendWord = new TextView(recommendFragment.getActivity());

				recommendWord.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				recommendWord.setTag(item);
				recommendWord.setText(item.name);
				recommendWord.setGravity(Gravity.CENTER);
				// 15dp padding above and below the word, and 1px at each side.
				recommendWord.setPadding(1, AppContext.dpToPx(
						recommendFragment.getActivity(), 15), 1, AppContext.dpToPx(
								recommendFragment.getActivity(), 15));
				recommendWord.setTextColor(0xFF555555);
				recommendWord.setSingleLine(true);
				recommendWord.setEllipsize(TruncateAt.END);

				borderView.addView(recommendWord);
				recommendRow.addView(borderView);
				// A row is added once it holds its third tile (index 2, 5 or 8), or at the last
				// index for a partial row. For example, 7 words add rows at i = 2, 5 and 6, the
				// last one holding a single tile.
				if (i % 3 == 2) {//一行满三个时加入
					hotIconWordsView.addView(recommendRow);
				} else if (i == count - 1) {//设置position最后一项
					hotIconWordsView.addView(recommendRow);
				}
			}
		}
		return wordsView;
	}
	
}

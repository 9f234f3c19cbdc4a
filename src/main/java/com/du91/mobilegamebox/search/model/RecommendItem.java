/*
 * Plain data row holding the text of one hot word.
 */
package com.du91.mobilegamebox.search.model;

public class RecommendItem {
	public String name;
}

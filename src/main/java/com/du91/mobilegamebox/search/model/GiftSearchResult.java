/*
 * Plain data holder that GiftSearchRequestFactory binds for each page.
 */
package com.du91.mobilegamebox.search.model;

import java.util.List;

/**
 * A page of gift search: GiftSearchItem rows.
 */
public class GiftSearchResult {
	public List items;
}

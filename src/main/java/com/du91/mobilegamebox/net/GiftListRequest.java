/*
 * The constructor adds page before any caller param, so page is always sent first.
 */
package com.du91.mobilegamebox.net;

/**
 * One page of a server list: path, "page" (from 1; the server gives 20 rows a page) and the
 * caller's filter params. data {items:[...]} is bound to resultClass, its rows to itemClass.
 */
public class GiftListRequest extends ApiRequest {

	public GiftListRequest(String path, int page, Class resultClass, Class itemClass) {
		super(path, resultClass, itemClass);
		addParam("page", page);
	}
}

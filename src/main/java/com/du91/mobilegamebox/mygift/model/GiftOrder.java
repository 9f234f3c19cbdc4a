/*
 * JsonBinder fills content with GiftOrderStatus items when GiftApi's request answers.
 */
package com.du91.mobilegamebox.mygift.model;

import java.util.List;

/**
 * The states (GiftOrderStatus) of the ordered gifts asked for.
 */
public class GiftOrder {
	public List content;
}

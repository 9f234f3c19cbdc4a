/*
 * The row class of gift/forum pages; status picks the row button's action, and sent and total fill
 * its count.
 */
package com.du91.mobilegamebox.gift.model;

/**
 * One gift of a forum's gift list, with its state and how many of its codes were given out.
 */
public class GiftOrder {
	public long id;
	public String name;
	public int status;
	public int sent;
	public int total;
}

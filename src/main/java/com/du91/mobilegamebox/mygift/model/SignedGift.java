/*
 * Filled by JsonBinder as the row type of GiftSignedAdapter's pages.
 */
package com.du91.mobilegamebox.mygift.model;

/**
 * A gift code the user obtained.
 */
public class SignedGift {
	public long id;
	public String name;
	public String code;
}

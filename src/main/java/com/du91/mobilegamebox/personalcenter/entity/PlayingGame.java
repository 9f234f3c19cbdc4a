/*
 * Plain data row with public fields; PersonalInfoRequest names this class as the item type of the
 * profile reply.
 */
package com.du91.mobilegamebox.personalcenter.entity;

/**
 * A game a user plays: its id (GameDetailActivity) and icon.
 */
public class PlayingGame {
	public int id;
	public String iconUrl;
}

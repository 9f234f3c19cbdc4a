/*
 * Plain data holder for the profile reply. PersonalInfoRequest binds it and gives PlayingGame as
 * the item type for its lists.
 */
package com.du91.mobilegamebox.personalcenter.model;

import java.util.List;

/**
 * A user's profile as user/info gives it. The server fills both names of a pair: uid/id,
 * userName/username, avatarUrl/avatar, signature/intro. medals are image URLs; playingGames holds
 * PlayingGame rows. title is the level shown on the avatar.
 */
public class UserInfo {
	public int uid, id, gold, moe, sex, birthYear, birthMonth, birthDay, flowerCount, threadCount,
			postCount, loginState;
	public long expireTime;
	public boolean isFriend;
	public String userName, username, nickname, signature, intro, title, phone, avatarUrl, avatar,
			backgroundUrl, token;
	/**
	 * These are raw Lists, so readers must cast each element to the type the class comment gives.
	 */
	public List medals;
	public List playingGames;
}

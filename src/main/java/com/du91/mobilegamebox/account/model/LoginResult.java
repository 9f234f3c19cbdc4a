/*
 * A plain data holder filled from the account/info reply.
 */
package com.du91.mobilegamebox.account.model;

/**
 * The account the server gives for a token (account/info); the fields take the JSON keys of the
 * same names.
 */
public class LoginResult {
	public String token;
	public String username;
	public String nickname;
	public String avatar;
	public long expireTime;
	public long userId;
	public int loginState;
	/**
	 * AccountManager.completeLogin copies this into AccountToken's static admin flag.
	 */
	public boolean isAdmin;
}

/*
 * Holds the same account fields as LoginResult, without loginState or isAdmin.
 */
package com.du91.mobilegamebox.account.model;

/**
 * An account without a login state.
 */
public class AccountResult {
	public String token;
	public String username;
	public String nickname;
	public String avatar;
	public long expireTime;
	public long userId;
}

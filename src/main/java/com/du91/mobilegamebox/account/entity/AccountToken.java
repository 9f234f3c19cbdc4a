/*
 * Holds one account's token, expiry, user id, names and avatar, and can be sent through a Parcel.
 * It is built by static factories from login, bind, phone-login, account and personal-center
 * results. The login state and admin flag are static, so they are shared by every instance. Each
 * factory overwrites the login state, and isLoggedIn reads it. writeToParcel writes the fields in
 * a fixed order that AccountTokenCreator has to read back in the same order.
 */
package com.du91.mobilegamebox.account.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.du91.mobilegamebox.account.model.AccountResult;
import com.du91.mobilegamebox.account.model.BindResult;
import com.du91.mobilegamebox.account.model.LoginResult;
import com.du91.mobilegamebox.account.model.PhoneLoginResult;
import com.du91.mobilegamebox.personalcenter.model.UserInfo;
import com.du91.mobilegamebox.notify.TimeFormatter;

/**
 * 端上账号实体类
 */
public class AccountToken implements Parcelable {

	/**
	 * The Parcelable mechanism looks up this public static field named CREATOR to rebuild
	 * instances.
	 */
	public static final Creator CREATOR = new AccountTokenCreator();

	/**
	 * 当前账号的登录类型
	 */
	private int loginType = 0;
	/**
	 * 用户登录成功后的 token
	 */
	private String token = null;
	/**
	 * 过期时间
	 */
	private long expireTime = 0;
	/**
	 * 0 until a factory or setUserId fills it.
	 */
	private long userId = 0L;
	/**
	 * 用户昵称
	 */
	private String nickname = null;

	/**
	 * 用户头像
	 */
	private String avatar = null;

	/**
	 * 登录状态
	 */
	private static int sLoginState = 0;

	/**
	 * Whether the signed-in user is an admin (account/info)
	 */
	private static boolean sAdmin = false;

/**
	 * 用户名
	 */
	private String username = null;

	public static AccountToken fromLoginResult(LoginResult login) {
		AccountToken res = new AccountToken();
		// loginType is 1 here and in fromAccountResult and fromPersonalCenter, and 2 in
		// fromBindResult and fromPhoneLoginResult.
		res.loginType = 1;
		res.token = login.token;
		res.expireTime = login.expireTime;
		res.userId = login.userId;
		res.username = login.username;
		res.nickname = login.nickname;
		res.avatar = login.avatar;
		// Besides building the instance, this overwrites the static login state that every
		// AccountToken and isLoggedIn share.
		sLoginState = login.loginState;
		return res;
	}

	public static AccountToken fromBindResult(BindResult bindResult) {
		AccountToken res = new AccountToken();
		res.loginType = 2;
		res.token = bindResult.token;
		res.expireTime = bindResult.expireTime;
		res.userId = bindResult.userId;
		res.username = bindResult.username;
		res.nickname = bindResult.nickname;
		res.avatar = bindResult.avatar;
		// The bind result's loginState replaces the shared static state.
		sLoginState = bindResult.loginState;
		return res;
	}

	public static AccountToken fromPhoneLoginResult(PhoneLoginResult phoneLoginResult) {
		AccountToken res = new AccountToken();
		res.loginType = 2;
		res.token = phoneLoginResult.token;
		res.expireTime = phoneLoginResult.expireTime;
		res.userId = phoneLoginResult.userId;
		res.username = phoneLoginResult.username;
		res.nickname = phoneLoginResult.nickname;
		res.avatar = phoneLoginResult.avatar;
		// The phone-login result's loginState replaces the shared static state.
		sLoginState = phoneLoginResult.loginState;
		return res;
	}

	public static AccountToken fromAccountResult(AccountResult accountResult) {
		AccountToken res = new AccountToken();
		res.loginType = 1;
		res.token = accountResult.token;
		res.expireTime = accountResult.expireTime;
		res.userId = accountResult.userId;
		res.username = accountResult.username;
		res.nickname = accountResult.nickname;
		res.avatar = accountResult.avatar;
		// Resets the shared state to 0, so isLoggedIn returns false until setLoginState or another
		// factory sets a positive value.
		sLoginState = 0;
		return res;
	}

	public static AccountToken fromPersonalCenter(AccountToken accountToken, UserInfo userInfo) {
		AccountToken res = new AccountToken();
		res.loginType = 1;
		// A null or empty token in userInfo keeps the previous token. userId always comes from the
		// previous token, while expireTime and the names come from userInfo even when the token is
		// kept.
		if(!TextUtils.isEmpty(userInfo.token)){
			res.token = userInfo.token;
		}else{
			res.token = accountToken.token;
		}
		res.expireTime = userInfo.expireTime;
		res.userId = accountToken.userId;
		res.username = userInfo.username;
		res.nickname = userInfo.nickname;
		res.avatar = userInfo.avatar;
		sLoginState = userInfo.loginState;
		return res;
	}

	public static void setLoginState(int loginState){
		sLoginState = loginState;
	}

	public static boolean isLoggedIn() {
		// Only a positive state counts as logged in; 0 and negative values do not.
		if (sLoginState > 0){
			return true;
		}
		return false;
	}

	public static void setAdmin(boolean admin) {
		// No factory changes this flag; only setAdmin sets it, and the value is shared by all
		// instances.
		sAdmin = admin;
	}

	public static boolean isAdmin() {
		return sAdmin;
	}

	public final int getLoginType() {
		return loginType;
	}

	public final void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public final void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getToken() {
		return token;
	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final long getExpireTime() {
		return expireTime;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final long getUserId() {
		return userId;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getExpireTimeText() {
		return TimeFormatter.format(expireTime);
	}

	public final String getUsername() {
		return username;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes eight values in this order: loginType, token, expireTime, userId, nickname,
		// avatar, loginState, username.
		dest.writeInt(loginType);
		dest.writeString(token);
		dest.writeLong(expireTime);
		dest.writeLong(userId);
		dest.writeString(nickname);
		dest.writeString(avatar);
		// The static login state is written, so the parcel carries the global state as it was when
		// written.
		dest.writeInt(sLoginState);
		dest.writeString(username);
	}

}

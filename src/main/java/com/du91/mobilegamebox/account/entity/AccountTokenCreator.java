/*
 * Rebuilds AccountToken objects from a Parcel for Android's parcel machinery.
 */
package com.du91.mobilegamebox.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an AccountToken in the order writeToParcel writes it; the login state goes back to the
 * shared static.
 */
final class AccountTokenCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		// Every read must follow the write order exactly; swapping two strings, such as token and
		// nickname, would load wrong values without any error.
		AccountToken token = new AccountToken();
		token.setLoginType(source.readInt());
		token.setToken(source.readString());
		token.setExpireTime(source.readLong());
		token.setUserId(source.readLong());
		token.setNickname(source.readString());
		token.setAvatar(source.readString());
		// The login state is static, so reading any parcelled token sets it for the whole app.
		AccountToken.setLoginState(source.readInt());
		token.setUsername(source.readString());
		return token;
	}

	@Override
	public Object[] newArray(int size) {
		return new AccountToken[size];
	}
}

/*
 * An ApiRequest fixed to the user/info path that binds the reply into UserInfo, with PlayingGame
 * as its item type. The constructor is private, so build is the only way to get one.
 */
package com.du91.mobilegamebox.personalcenter.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.personalcenter.entity.PlayingGame;
import com.du91.mobilegamebox.personalcenter.model.UserInfo;

/**
 * user/info: a user's profile as a UserInfo; uid 0 is the signed-in user.
 */
public class PersonalInfoRequest extends ApiRequest {

	private PersonalInfoRequest(int uid) {
		super("user/info", UserInfo.class, PlayingGame.class);
		addParam("uid", uid);
	}

	/**
	 * context is not used; uid is passed on unchanged.
	 */
	public static PersonalInfoRequest build(Context context, int uid) {
		return new PersonalInfoRequest(uid);
	}
}

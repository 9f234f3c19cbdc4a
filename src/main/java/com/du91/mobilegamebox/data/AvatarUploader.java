/*
 * Uploads an avatar file as the Filedata part to the user/avatar endpoint through ImageUploader,
 * and rewrites a successful reply before handing it to the caller's listener.
 */
package com.du91.mobilegamebox.data;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

import org.json.JSONObject;

import java.io.File;

/**
 * Uploads the user's new avatar (user/avatar); on success the reply's data is its URL.
 */
public final class AvatarUploader {
	private static final AvatarUploader INSTANCE = new AvatarUploader();

	public static AvatarUploader getInstance() {
		return INSTANCE;
	}

	public void upload(Context context, File avatar, final ResponseListener listener) {
		ImageUploader.upload(ApiRequest.url("user/avatar"), "Filedata", avatar, null,
				new ResponseListener() {
					@Override
					public void onResponse(int code, ResponseData response) {
						if (code == ResponseData.OK) {
							// On success, both data and result become the avatarUrl string taken
							// from the JSON object; failures reach the listener unchanged.
							response.data = ((JSONObject) response.data).optString("avatarUrl");
							response.result = response.data;
						}
						listener.onResponse(code, response);
					}
				});
	}
}

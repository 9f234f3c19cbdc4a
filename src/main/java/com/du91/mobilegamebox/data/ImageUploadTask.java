/*
 * Uploads a post image as the Filedata part to forum/upload, with the forum id sent as the fid
 * parameter, then passes the reply to the caller's listener.
 */
package com.du91.mobilegamebox.data;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads an image for a post in forum fid (forum/upload); on success the reply's data is the
 * image's id (aid), which the post then names.
 */
public final class ImageUploadTask {
	private static final ImageUploadTask INSTANCE = new ImageUploadTask();

	public static ImageUploadTask getInstance() {
		return INSTANCE;
	}

	public void upload(Context context, String fid, File image, final ResponseListener listener) {
		Map params = new HashMap();
		params.put("fid", fid);
		ImageUploader.upload(ApiRequest.url("forum/upload"), "Filedata", image, params,
				new ResponseListener() {
					@Override
					public void onResponse(int code, ResponseData response) {
						if (code == ResponseData.OK) {
							// On success, data and result are replaced by the aid string from the
							// JSON reply, so the caller gets the id directly; other codes pass
							// through unchanged.
							response.data = ((JSONObject) response.data).optString("aid");
							response.result = response.data;
						}
						listener.onResponse(code, response);
					}
				});
	}
}

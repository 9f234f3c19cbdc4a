/*
 * A missing msg_id or body throws JSONException; a missing extra leaves extra null, not empty.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the push SDK's message: {msg_id, body:{title, text, ticker, play_sound,
 * play_vibrate, play_lights}, extra:{key: value}}.
 */
public class UMessage {
	public String msg_id;
	public String title;
	public String text;
	public String ticker;
	public boolean play_sound;
	public boolean play_vibrate;
	public boolean play_lights;
	public Map<String, String> extra;

	public UMessage(JSONObject json) throws JSONException {
		msg_id = json.getString("msg_id");
		JSONObject body = json.getJSONObject("body");
		title = body.optString("title");
		text = body.optString("text");
		ticker = body.optString("ticker");
		play_sound = body.optBoolean("play_sound");
		play_vibrate = body.optBoolean("play_vibrate");
		play_lights = body.optBoolean("play_lights");
		JSONObject extras = json.optJSONObject("extra");
		if (extras != null) {
			extra = new HashMap<String, String>();
			Iterator<String> keys = extras.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				extra.put(key, extras.getString(key));
			}
		}
	}
}

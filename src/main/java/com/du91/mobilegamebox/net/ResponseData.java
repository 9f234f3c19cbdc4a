/*
 * Plain holder for one reply. Callers cast data to whatever type their request parsed, such as
 * UserInfo, String or JSONObject.
 */
package com.du91.mobilegamebox.net;

/**
 * One server reply: the envelope {code, msg, data}. code 0 is success; NETWORK_ERROR and
 * PARSE_ERROR are set here when no usable reply came. data and result are the same parsed object.
 */
public class ResponseData {
	public static final int OK = 0;
	public static final int NETWORK_ERROR = -1;
	public static final int PARSE_ERROR = -2;

	public int code;
	public String message;
	public Object data;
	public Object result;
}

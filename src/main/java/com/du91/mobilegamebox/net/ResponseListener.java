/*
 * Callback for one reply; the implementations here treat a code equal to ResponseData.OK as
 * success.
 */
package com.du91.mobilegamebox.net;

/**
 * Receives a request's reply on the main thread. code is the reply's code (ResponseData.code).
 */
public interface ResponseListener {
	void onResponse(int code, ResponseData response);
}

/*
 * Entry points for the gift screens: handleError forwards to ResponseChecker, while
 * getErrorMessage gives the text without showing a toast.
 */
package com.du91.mobilegamebox.net;

import android.content.Context;

/**
 * Reply helpers of the gift screens. getErrorMessage gives failRes's text when no reply came, the
 * server's message for an error code that has one, and null otherwise.
 */
public final class ResponseUtils {

	public static boolean handleError(Context context, int code, ResponseData response, int failRes) {
		return ResponseChecker.handleError(context, code, response, failRes);
	}

	public static String getErrorMessage(Context context, int code, ResponseData response, int failRes) {
		if (response.code < 0) {
			return context.getString(failRes);
		}
		// Unlike ResponseChecker.check, a positive error code with no message gives null here
		// rather than failRes's text, e.g. code 5 with "".
		if (response.code != ResponseData.OK && response.message != null && response.message.length() > 0) {
			return response.message;
		}
		return null;
	}
}

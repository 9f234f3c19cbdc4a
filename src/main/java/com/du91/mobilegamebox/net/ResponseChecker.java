/*
 * Turns a reply into either nothing (success) or one line of error text, with a string resource as
 * the fallback text. handleError adds the toast, so callers run their success path when it returns
 * false.
 */
package com.du91.mobilegamebox.net;

import android.content.Context;
import android.widget.Toast;

/**
 * Checks a reply. check gives the error text (null = success); handleError returns true on
 * failure and shows that text as a toast.
 */
public final class ResponseChecker {

	public static String check(Context context, int code, ResponseData response, int failRes) {
		if (response.code == ResponseData.OK) {
			return null;
		}
		// Negative codes are NETWORK_ERROR or PARSE_ERROR. A positive error code with an empty
		// message also gets failRes's text, e.g. code 3 with "".
		if (response.code < 0 || response.message == null || response.message.length() == 0) {
			return context.getString(failRes);
		}
		return response.message;
	}

	public static boolean handleError(Context context, int code, ResponseData response, int failRes) {
		String message = check(context, code, response, failRes);
		if (message == null) {
			return false;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		return true;
	}
}

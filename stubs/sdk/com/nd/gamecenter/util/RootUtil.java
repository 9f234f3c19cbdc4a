/*
 * Runs no check at all; every call gets the same answer.
 */
package com.nd.gamecenter.util;

/**
 * Stand-in for the device check library (a native call in the original): it answers that the
 * device is not rooted.
 */
public final class RootUtil {

	public static boolean nativeIsRoot() {
		return false;
	}
}

/*
 * fromString scans values in declaration order and never returns null, so callers need no null
 * check.
 */
package com.du91.mobilegamebox.mymessage.model;

/**
 * The message categories; the server and the screens' extras name them as written here.
 */
public enum MessageType {
	SYSTEM, MYPOST, INTERACTIVE, PM;

	/**
	 * The type of that name (any case); SYSTEM for null or an unknown name.
	 */
	public static MessageType fromString(String name) {
		for (MessageType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return SYSTEM;
	}
}

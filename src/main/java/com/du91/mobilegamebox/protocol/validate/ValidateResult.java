/*
 * Plain data holder that ValidateRequest binds from the gift/validate reply.
 */
package com.du91.mobilegamebox.protocol.validate;

/**
 * The check question before a code is handed out: value identifies it (sent back with the
 * answer), title and message are shown to the user.
 */
public class ValidateResult {
	public String value;
	public String title;
	public String message;
}

/*
 * Response body of the exchange request: the server's message text.
 */
package com.du91.mobilegamebox.shop.model;

public class ConversionResult {
	public String message;
}

/*
 * Callbacks that carry untyped page data, an error message with its code, and a tip text with its
 * gravity.
 */
package com.du91.mobilegamebox.view;

/**
 * Page-load events of a post or thread list. Each has a no-op default, as each implementer
 * handles only some of them.
 */
public interface ChatReplyListener {
	default void onLoaded(Object pageData) {
	}

	default void onLoadError(String message, int code) {
	}

	default void showTips(String tips, int gravity) {
	}
}

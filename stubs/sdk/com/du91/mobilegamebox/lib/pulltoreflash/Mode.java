/*
 * PULL_FROM_END is the only mode PullToRefreshGridView acts on.
 */
package com.du91.mobilegamebox.lib.pulltoreflash;

/**
 * Stand-in for the pull-to-refresh library's mode: the end at which a pull refreshes.
 */
public enum Mode {
	PULL_FROM_END
}

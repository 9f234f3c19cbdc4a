/*
 * Holds the action strings of the app's own broadcasts. ACTIONS lists every one of them, for a
 * receiver that listens to all of them.
 */
package com.du91.mobilegamebox;

/**
 * The app's own broadcast actions that {@link MessageReceiver} listens for.
 */
public final class BroadcastActions {
    /** Sent when the new-message reminder is shown or cancelled. */
    public static final String MESSAGE_CHANGED = "com.du91.mobilegamebox.intent.messagechanged";

    public static final String[] ACTIONS = {MESSAGE_CHANGED};
}

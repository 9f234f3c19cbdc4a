/*
 * Pairs a built Notification with the integer id NotificationHelper chose for it.
 */
package com.du91.mobilegamebox.notify;

import android.app.Notification;

public final class NotificationHolder {
    public int id;
    public Notification notification;

    public NotificationHolder(int id, Notification notification) {
        this.id = id;
        this.notification = notification;
    }
}

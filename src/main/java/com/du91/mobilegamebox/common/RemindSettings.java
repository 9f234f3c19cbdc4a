/*
 * Reads the reminder switches from ConfigStore, giving defaults for keys never written: reminders
 * and repeat reminders on, suppression off. The keys are public so other code can write the same
 * names.
 */
package com.du91.mobilegamebox.common;

import com.du91.mobilegamebox.ConfigStore;

/**
 * The new-message reminder's settings, kept with ConfigStore.
 */
public final class RemindSettings {
    public static final String KEY_REMIND_ENABLED = "remind_enabled";
    public static final String KEY_REMIND_SUPPRESSED = "remind_suppressed";
    public static final String KEY_REPEAT_REMIND = "remind_repeat";

    public static boolean isRemindEnabled() {
        return (Boolean) ConfigStore.get(KEY_REMIND_ENABLED, Boolean.TRUE);
    }

    public static boolean isRemindSuppressed() {
        return (Boolean) ConfigStore.get(KEY_REMIND_SUPPRESSED, Boolean.FALSE);
    }

    public static boolean isRepeatRemindEnabled() {
        return (Boolean) ConfigStore.get(KEY_REPEAT_REMIND, Boolean.TRUE);
    }
}

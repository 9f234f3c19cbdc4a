/*
 * Creates the ConfigStore and initialises AccountManager when the process starts, then offers
 * static resource and density helpers and two flags. reminderShown is static and lasts for the
 * whole process, while started belongs to the Application instance, which LoadingFragment reaches
 * through getApplication. isLoggedIn and clearSession only pass the call on to the AccountManager
 * singleton, so they rely on the init done in onCreate.
 */
package com.du91.mobilegamebox;

import android.app.Application;
import android.content.Context;

import com.du91.mobilegamebox.account.utils.AccountManager;

/**
 * The application: sets up the config store before anything reads it, and holds the small
 * app-wide helpers and flags its callers share.
 */
public class AppContext extends Application {
    /**
     * Static, so any caller can read or set it without an Application instance; it changes only
     * through setReminderShown.
     */
    private static boolean reminderShown;
    private boolean started;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first: every static ConfigStore call uses the context it sets.
        new ConfigStore(this);
        // Restores the stored session and checks it with the server again.
        AccountManager.init();
    }

    public static String getResString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static CharSequence getText(Context context, int resId) {
        return context.getResources().getText(resId);
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so the result is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isReminderShown() {
        return reminderShown;
    }

    public static void setReminderShown(boolean shown) {
        reminderShown = shown;
    }

    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    public void clearSession() {
        AccountManager.getInstance().logout();
    }

    /**
     * True once the splash has handed over, so a screen restored after the process was killed
     * knows to go through the splash again.
     */
    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }
}

/*
 * Identifies a download by package name and version code for use as a HashMap key; two keys are
 * equal when both parts match. The hash is that of "package|version", computed once and cached,
 * with -1 meaning not yet computed. A string that hashes to -1 is therefore recomputed on each
 * call.
 */
package com.du91.mobilegamebox.download;

public final class TaskKey {
    private int cachedHash = -1;
    private String packageName;
    private int versionCode;

    public TaskKey(String pkg, int ver) {
        this.packageName = pkg;
        this.versionCode = ver;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final boolean equals(Object other) {
        if (other == null || !(other instanceof TaskKey)) {
            return false;
        }
        TaskKey key = (TaskKey) other;
        if (!key.packageName.equals(this.packageName) || key.versionCode != this.versionCode) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        if (this.cachedHash == -1) {
            this.cachedHash = (this.packageName + "|" + this.versionCode).hashCode();
        }
        return this.cachedHash;
    }

    public static TaskKey fromGameInfo(GameInfo g) {
        return new TaskKey(g.getPackageName(), g.getVersionCode());
    }
}

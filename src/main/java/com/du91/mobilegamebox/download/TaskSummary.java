/*
 * Holds the package name and version code from a DownloadRecord's app info. toString joins them
 * with a comma, so package com.example.game at version 12 gives "com.example.game,12".
 */
package com.du91.mobilegamebox.download;

public final class TaskSummary {
    private String packageName;
    private int versionCode;

    private TaskSummary() {
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public static TaskSummary fromTaskInfo(DownloadRecord record) {
        TaskSummary summary = new TaskSummary();
        summary.packageName = record.getAppInfo().getPackageName();
        summary.versionCode = record.getAppInfo().getVersionCode();
        return summary;
    }

    public final String toString() {
        return this.packageName + "," + this.versionCode;
    }
}

/*
 * Mutable description of one downloadable game: label, package name, version code, full package
 * size, download and icon URLs, and an untyped extra. TaskKey is built from its package name and
 * version code, so keys made before and after a change to either no longer match. LoadGamesTask
 * fills it from a provider row and stores a GameStat as the extra. getUpdatableGames compares
 * sizeBytes with the size of the partial file.
 */
package com.du91.mobilegamebox.download;

public final class GameInfo {
    private String label;
    private String packageName;
    private int versionCode;
    private long sizeBytes;
    private String downloadUrl;
    private String iconUrl;
    private Object extra;

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(String pkg) {
        this.packageName = pkg;
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final long getSizeBytes() {
        return this.sizeBytes;
    }

    public final void setSizeBytes(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setIconUrl(String url) {
        this.iconUrl = url;
    }

    public final Object getExtra() {
        return this.extra;
    }

    public final void setExtra(Object extra) {
        this.extra = extra;
    }
}

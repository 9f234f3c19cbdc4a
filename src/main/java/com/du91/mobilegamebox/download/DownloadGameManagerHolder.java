/*
 * Holds the single DownloadGameManager, created when this class initializes.
 */
package com.du91.mobilegamebox.download;

final class DownloadGameManagerHolder {
    static DownloadGameManager instance = new DownloadGameManager();
}

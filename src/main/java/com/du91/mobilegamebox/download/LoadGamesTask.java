/*
 * Rebuilds the manager's task map from the download content provider off the main thread.
 * doInBackground reads every row except this app's own package into TaskRestoreData. It then drops
 * games the install checker reports as installed, together with their rows and files, and turns
 * the rest into DownloadTask objects keyed by TaskKey. onPostExecute hands the map to the manager
 * on the main thread and signals completion.
 */
package com.du91.mobilegamebox.download;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.du91.mobilegamebox.LoadCallback;
import com.du91.mobilegamebox.download.provider.DownloadProviderContract;
import com.du91.mobilegamebox.download.util.FileUtils;
import com.du91.mobilegamebox.download.util.PackageHelper;
import com.du91.mobilegamebox.download.util.TaskRestoreData;
import com.du91.mobilegamebox.download.util.TaskStatusWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoadGamesTask extends AsyncTask {
    final DownloadGameManager manager;
    private Context context;
    private LoadCallback callback;

    LoadGamesTask(DownloadGameManager downloadGameManager, Context context, LoadCallback loadCallback) {
        this.manager = downloadGameManager;
        // Keeps the application context so the task does not hold an Activity while it runs.
        this.context = context.getApplicationContext();
        this.callback = loadCallback;
    }

    protected final Object doInBackground(Object[] params) {
        List list = new ArrayList();
        Cursor cursor = context.getContentResolver().query(DownloadProviderContract.CONTENT_URI, null, null, null, null);
        // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
        // runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TaskRestoreData restoreData = new TaskRestoreData();
            GameInfo game = new GameInfo();
            restoreData.game = game;
            String packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
            if (!packageName.equalsIgnoreCase(context.getPackageName())) {
                game.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("game_label")));
                game.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("icon_url")));
                game.setPackageName(packageName);
                game.setVersionCode(cursor.getInt(cursor.getColumnIndexOrThrow("version_code")));
                game.setSizeBytes(cursor.getLong(cursor.getColumnIndexOrThrow("package_size_bytes")));
                game.setDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow("download_url")));
                // Any non-zero value in download_complete counts as completed.
                restoreData.completed = cursor.getInt(cursor.getColumnIndexOrThrow("download_complete")) != 0;
                GameStat stat = new GameStat();
                stat.setCount(cursor.getLong(cursor.getColumnIndexOrThrow("download_count")));
                stat.setType(cursor.getString(cursor.getColumnIndexOrThrow("game_type")));
                game.setExtra(stat);
                list.add(restoreData);
            }
            cursor.moveToNext();
        }
        cursor.close();
        // Installed games are removed before the map is built, so they never become tasks.
        return toTaskMap(removeInstalledGames(this.context, list));
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // taskMap is set first, so isUninitialized is already false inside the callback.
        // initialized stays false until the last line, so a removePackageTasks call made from the
        // callback still deletes from the provider directly.
        this.manager.taskMap = (Map) result;
        this.callback.onLoaded();
        DownloadGameManager.sendUpdateBroadcast(this.context);
        this.manager.initialized = true;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private static List removeInstalledGames(Context context, List tasks) {
        // The checker is loaded before the loop queries it.
        InstallChecker.instance.load(context);
        for (int i = tasks.size() - 1; i >= 0; i--) {
            GameInfo game = ((TaskRestoreData) tasks.get(i)).game;
            String packageName = game.getPackageName();
            int versionCode = game.getVersionCode();
            String myPackageName = context.getPackageName();
            int installedVersionCode = PackageHelper.getInstalledVersionCode(context, myPackageName);
            // True only for a row of this app's own package whose version equals the version
            // currently installed.
            boolean deleteThis = myPackageName.equals(packageName) && installedVersionCode == versionCode;
            if (deleteThis || InstallChecker.instance.isInstalled(packageName, versionCode)) {
                // Walking backwards keeps remove(i) from skipping the next row.
                tasks.remove(i);
                TaskStatusWriter.deleteRow(context, game);
                FileUtils.deleteFile(FileUtils.getTempPath(context, packageName, versionCode));
                FileUtils.deleteFile(FileUtils.getApkPath(context, packageName, versionCode));
            }
        }
        return tasks;
    }

    private static Map toTaskMap(List tasks) {
        Map taskMap = new HashMap();
        for (int i = 0; i < tasks.size(); i++) {
            TaskRestoreData data = (TaskRestoreData) tasks.get(i);
            // Rows with the same package and version collapse into one entry, and the later row
            // wins.
            taskMap.put(TaskKey.fromGameInfo(data.game), DownloadTask.fromRestoreData(data));
        }
        return taskMap;
    }
}

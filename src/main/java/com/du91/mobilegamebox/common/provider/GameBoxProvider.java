/*
 * A ContentProvider that maps each URI's last path segment directly to a table in gamebox.db, so
 * every contract's CONTENT_URI reaches its table without URI matching. Every write notifies
 * observers of its URI and every cursor is registered on its URI, so lists built from query
 * refresh after insert, update or delete. The tables are created once, when the helper first makes
 * the database at version 1.
 */
package com.du91.mobilegamebox.common.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's local store: one SQLite table per path of content://AUTHORITY/ (downloads,
 * giftorder, remind, archive), reached through the contracts' CONTENT_URIs.
 */
public class GameBoxProvider extends ContentProvider {
	public static final String AUTHORITY = "com.du91.mobilegamebox.provider";

	private SQLiteOpenHelper helper;

	private static final class Database extends SQLiteOpenHelper {
		Database(Context context) {
			// onCreate runs only when the file does not exist yet, so a schema change needs a
			// higher version here.
			super(context, "gamebox.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, game_label TEXT,"
					+ " icon_url TEXT, package_name TEXT, version_code INTEGER, package_size_bytes INTEGER,"
					+ " download_url TEXT, download_complete INTEGER, download_count INTEGER, game_type TEXT)");
			db.execSQL("CREATE TABLE giftorder (fid INTEGER PRIMARY KEY, name TEXT, litpic TEXT,"
					+ " status INTEGER, startime INTEGER, endtime INTEGER)");
			db.execSQL("CREATE TABLE remind (kfid INTEGER PRIMARY KEY, type TEXT, name TEXT,"
					+ " pubdate INTEGER, status INTEGER)");
			db.execSQL("CREATE TABLE archive (pagename TEXT PRIMARY KEY, arcid INTEGER, title TEXT,"
					+ " version TEXT, size INTEGER, click INTEGER, litpic TEXT, downurl TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		// Building the helper opens nothing; the database is opened on the first query or write.
		helper = new Database(getContext());
		return true;
	}

	private void notifyChange(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// selection and its arguments go straight to SQLite, and a segment that names no table
		// fails with an SQLite error.
		Cursor cursor = helper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection,
				selectionArgs, null, null, sortOrder);
		// Registering the URI lets the notifyChange after writes reach observers of this cursor.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/** A row with the key of an existing row replaces it. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// replace returns -1 on failure, which gives a URI ending in -1.
		long id = helper.getWritableDatabase().replace(uri.getLastPathSegment(), null, values);
		notifyChange(uri);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
		notifyChange(uri);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
		notifyChange(uri);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Every table reports a directory MIME type, e.g.
		// vnd.android.cursor.dir/com.du91.mobilegamebox.provider.remind.
		return "vnd.android.cursor.dir/" + AUTHORITY + "." + uri.getLastPathSegment();
	}
}

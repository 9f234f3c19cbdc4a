/*
 * Runs a content-resolver query for every column and copies each cursor row into its own
 * ContentValues, so callers get plain maps and never hold a cursor.
 */
package com.du91.mobilegamebox.common.provider.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the rows of a store table as ContentValues.
 */
final class ProviderRows {

    static List<ContentValues> read(Context context, Uri uri, String selection, String[] args) {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        // A null projection asks for all columns, and a null sort order leaves row order to the
        // provider; selection and args are passed through as given.
        Cursor cursor = context.getContentResolver().query(uri, null, selection, args, null);
        while (cursor.moveToNext()) {
            ContentValues row = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, row);
            rows.add(row);
        }
        cursor.close();
        return rows;
    }
}

/*
 * Exposes one stored string from the com.valmerix.ndauser_data shared preferences as a single-row
 * cursor. onCreate opens the preferences, query reads the value again on each call, and insert,
 * delete and update ignore their input and return null or 0.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class UserDataProvider extends ContentProvider {
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Null until onCreate finds a Context.
     */
    public SharedPreferences prefs;

    static {
        uriMatcher.addURI("com.valmerix.nda.userdata", "user_data", 101);
    }

    @Override
    public final boolean onCreate() {
        // Returning false reports a failed start when no Context is available.
        if (getContext() == null) {
            return false;
        }
        prefs = getContext().getSharedPreferences("com.valmerix.ndauser_data", Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case 101:
                String[] mColumnNames = {"data_saved"};
                MatrixCursor matrixCursor = new MatrixCursor(mColumnNames);
                // The only column, data_saved, holds prefs_user_data, or an empty string when that
                // key was never stored; projection, selection and sortOrder are ignored.
                matrixCursor.addRow(new String[]{prefs.getString("prefs_user_data", "")});
                return matrixCursor;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " +uri);
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            case 101:
                // Only the user_data path is matched, and it is typed as a single item.
                return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/com.valmerix.nda.userdata/user_data";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }
}

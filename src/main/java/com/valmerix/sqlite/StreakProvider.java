/*
 * Stores and serves daily streak rows in the user_streaks table through a ContentProvider backed
 * by StreakDbHelper. Each operation matches the URI to 100 for the whole table or 101 for one date
 * string, builds the where clause from that code, and fetches the database from the helper. Query
 * registers its cursor on the request URI, and each write that changes at least one row calls
 * notifyChange on it. Inserts require four fields, while updates check only date and duration.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

/**
 * Exposes user_streaks under the com.valmerix.nda_streak_data authority. Single rows are addressed
 * by their date string, not by row id.
 */
public class StreakProvider extends ContentProvider {
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Assigned in onCreate and dereferenced by every data operation.
     */
    public StreakDbHelper dbHelper;

    static {
        uriMatcher.addURI("com.valmerix.nda_streak_data", "daily_streaks", 100);
        // The segment after daily_streaks is never parsed; it is compared as text with the date
        // column, so it must match the stored date strings exactly.
        uriMatcher.addURI("com.valmerix.nda_streak_data", "daily_streaks/*", 101);
    }

    @Override
    public final boolean onCreate() {
        // Passes the file name daily_streaks.db, null and 6 to the helper; the database is
        // requested later, per operation.
        dbHelper = new StreakDbHelper(getContext(), "daily_streaks.db", null, 6);
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        int match = uriMatcher.match(uri);
        switch (match) {
            case 100:
                cursor = db.query("user_streaks", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 101:
                // The caller's selection is replaced, and the decoded last path segment becomes
                // the only argument.
                selection = "date=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                cursor = db.query("user_streaks", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " +uri);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            case 100:
                // date is read as a String, duration as a Long, and the two counts as Integers; a
                // missing key yields null from each getter and rejects the row before the database
                // is opened.
                if (contentValues.getAsString("date") == null) {
                    throw new IllegalArgumentException("Streaks require a date");
                }
                if (contentValues.getAsLong("duration") == null) {
                    throw new IllegalArgumentException("Streaks require a duration in seconds");
                }
                if (contentValues.getAsInteger("streak_count") == null) {
                    throw new IllegalArgumentException("Insert query requires a streak count");
                }
                if (contentValues.getAsInteger("longest_streak") == null) {
                    throw new IllegalArgumentException("Insert query requires longest streak count as well");
                }
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                long id = db.insert("user_streaks", null, contentValues);
                // SQLiteDatabase.insert returns -1 on failure, which becomes a null result rather
                // than an exception.
                if (id == -1) {
                    Log.e("StreakProvider", "Failed to insert row for " + uri);
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri, null);
                // Appends the new SQLite row id to the daily_streaks URI.
                return ContentUris.withAppendedId(uri, id);
            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsDeleted;
        switch (uriMatcher.match(uri)) {
            case 100:
                // With a null selection every streak row is removed.
                rowsDeleted = db.delete("user_streaks", selection, selectionArgs);
                break;
            case 101:
                selection = "date=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                rowsDeleted = db.delete("user_streaks", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }

        // Only a delete that removed rows notifies observers.
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            case 100:
                return updateStreaks(uri, contentValues, selection, selectionArgs);
            case 101:
                // Selecting by date means every row sharing that date string receives the new
                // values.
                selection = "date=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                return updateStreaks(uri, contentValues, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    /**
     * Only date and duration are validated, and only when present; streak_count and longest_streak
     * pass through unchecked. Empty values return 0 without opening the database, since
     * SQLiteDatabase.update throws for an empty set.
     */
    public final int updateStreaks(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if(values.containsKey("date")) {
            String date = values.getAsString("date");
            if(date == null) {
                throw new IllegalArgumentException("Streaks require a date");
            }
        }
        if(values.containsKey("duration")) {
            Long duration = values.getAsLong("duration");
            if(duration == null) {
                throw new IllegalArgumentException("Streaks require duration in seconds");
            }
        }
        if(values.size() == 0) {
            return 0;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // selection is the caller's for code 100, or the date=? clause set by update for 101.
        int rowsUpdated = database.update("user_streaks",values,selection,selectionArgs);
        if(rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri,null);
        }
        return rowsUpdated;
    }

    @Override
    public final String getType(Uri uri) {
        // The collection code returns a directory type and the date code an item type.
        final int match = uriMatcher.match(uri);
        switch (match) {
            case 100:
                return ContentResolver.CURSOR_DIR_BASE_TYPE + "/com.valmerix.nda_streak_data/daily_streaks";
            case 101:
                return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/com.valmerix.nda_streak_data/daily_streaks";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }
}

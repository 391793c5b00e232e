/*
 * Serves the courses table through a ContentProvider whose helper is given the file name
 * offline_courses.db. A static matcher maps each URI to 100 for the table or 101 for one course,
 * and each operation builds its where clause from that code. Item access converts the last path
 * segment to a number before binding it against course_id. Query registers its cursor on the
 * request URI, and successful writes call notifyChange on that URI. Inserts need course_id,
 * course_string and course_date, while updates check only the keys they carry.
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
 * Exposes the courses table under the com.valmerix.nda authority. Code 100 covers the whole table
 * and code 101 a single course matched by course_id.
 */
public class CourseProvider extends ContentProvider {
    /**
     * Filled once in the static block; unregistered URIs give NO_MATCH and reach each switch's
     * default branch.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public CourseDbHelper dbHelper;

    static {
        uriMatcher.addURI("com.valmerix.nda", "courses", 100);
        // "*" matches any single segment, so courses/abc still yields 101 and fails only later,
        // when the segment is parsed as a number.
        uriMatcher.addURI("com.valmerix.nda", "courses/*", 101);
    }

    @Override
    public final boolean onCreate() {
        Log.e( "appstart"," CourseDbHelper");
        // Passes the file name offline_courses.db, null and 4 to the helper; no database is opened
        // here, only on each operation.
        dbHelper = new CourseDbHelper(getContext(),"offline_courses.db",null,4);
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case 100:
                cursor = db.query("courses", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 101:
                selection = "course_id=?";
                // parseId reads the last segment as a long: courses/042 binds "42", and a
                // non-numeric segment throws NumberFormatException before any query runs.
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                cursor = db.query("courses", projection, selection, selectionArgs, null, null, sortOrder);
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
                // Insert works only on the collection URI; all three fields must be present and
                // non-null, and they are checked before the writable database is requested.
                if (contentValues.getAsString("course_id") == null) {
                    throw new IllegalArgumentException("Course requires a course id");
                }
                if (contentValues.getAsString("course_string") == null) {
                    throw new IllegalArgumentException("Course requires data string");
                }
                if (contentValues.getAsString("course_date") == null) {
                    throw new IllegalArgumentException("Course requires a date");
                }

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                long id = db.insert("courses", null, contentValues);
                // -1 is SQLiteDatabase.insert's failure value; the caller gets null instead of an
                // exception.
                if (id == -1) {
                    Log.e("CourseProvider", "Failed to insert row for " + uri);
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri, null);
                // The number appended to the collection URI is the SQLite row id returned by
                // insert.
                return ContentUris.withAppendedId(uri, id);
            default:
                throw new IllegalArgumentException("Insertion is not supported for " +uri);
        }
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsDeleted;
        switch (uriMatcher.match(uri)) {
            case 100:
                // A null selection here deletes every course row.
                rowsDeleted = db.delete("courses", selection, selectionArgs);
                break;
            case 101:
                selection = "course_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                rowsDeleted = db.delete("courses", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }

        // Notification is sent only when at least one row was removed.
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
                return updateCourses(uri, contentValues, selection, selectionArgs);
            case 101:
                selection = "course_id=?";
                // Uses the same numeric conversion as query, so courses/042 updates rows whose
                // course_id equals "42".
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateCourses(uri, contentValues, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    /**
     * Each of the three fields may be left out, but one supplied with a null value throws; with no
     * values at all it returns 0 before reaching SQLite, which rejects an empty update.
     */
    public final int updateCourses(Uri uri,ContentValues values,String selection,String[] selectionArgs) {
        if(values.containsKey("course_id")) {
            String course_id = values.getAsString("course_id");
            if(course_id == null) {
                throw new IllegalArgumentException("Course requires a course id");
            }
        }

        if(values.containsKey("course_string")) {
            String course_string = values.getAsString("course_string");
            if(course_string == null) {
                throw new IllegalArgumentException("Course requires data string");
            }
        }
        if(values.containsKey("course_date")) {
            String course_date = values.getAsString("course_date");
            if(course_date == null) {
                throw new IllegalArgumentException("Course requires a date");
            }
        }

        if(values.size() == 0) {
            return 0;
        }

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // selection is the caller's for code 100, or the course_id=? clause set by update for 101.
        int rowsUpdated = database.update("courses",values,selection,selectionArgs);
        if(rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri,null);
        }
        return rowsUpdated;
    }

    @Override
    public final String getType(Uri uri) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            case 100:
                return ContentResolver.CURSOR_DIR_BASE_TYPE + "/com.valmerix.nda/courses";
            case 101:
                return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/com.valmerix.nda/courses";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }
}

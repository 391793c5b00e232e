/*
 * Routes content URI requests to SQLite tables reached through ContentPageDbHelper. Each operation
 * first asks the static matcher for a code, and a switch turns that code into a table name and a
 * where clause. The database is fetched from the helper inside each call. Query registers the
 * returned cursor on the request URI, and writes call notifyChange on that same URI, so observers
 * of that cursor learn of changes. Inserts accept only collection URIs, updates pass through three
 * per-table methods that validate values before writing, and any URI the matcher does not
 * recognise makes each operation throw.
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
import android.provider.BaseColumns;
import android.util.Log;

/**
 * Serves three tables under the com.valmerix.ndacontent_page authority: offline_content,
 * offline_discuss_list and offline_question_list. Each table has a collection code (200, 400, 600)
 * that uses the caller's selection. Its item codes replace that selection with a match on the last
 * path segment.
 */
public class ContentPageProvider extends ContentProvider {
    /**
     * Built once and filled in the static block, then shared by all instances; match() returns
     * NO_MATCH (-1) for any unregistered URI, which lands in each switch's default branch.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Assigned in onCreate; every data operation dereferences it to open the database, so each
     * relies on onCreate having run first.
     */
    public ContentPageDbHelper dbHelper;

    static {
        URI_MATCHER.addURI("com.valmerix.ndacontent_page", "content_page_offline", 200);
        // UriMatcher tries child patterns in the order they were added and stops at the first one
        // that fits, so "#" comes before "*": a numeric segment gets 202 (a row id), any other 201.
        URI_MATCHER.addURI("com.valmerix.ndacontent_page", "content_page_offline/#", 202);
        URI_MATCHER.addURI("com.valmerix.ndacontent_page", "content_page_offline/*", 201);
        URI_MATCHER.addURI("com.valmerix.ndacontent_page", "discuss_offline", 400);
        // The only item pattern for discuss_offline is the catch-all, so discuss_offline/42 also
        // yields 402 and is looked up as list_name "42", not as row id 42.
        URI_MATCHER.addURI("com.valmerix.ndacontent_page", "discuss_offline/*", 402);
        URI_MATCHER.addURI("com.valmerix.ndacontent_page", "questions_offline", 600);
        URI_MATCHER.addURI("com.valmerix.ndacontent_page", "questions_offline/*", 601);
    }

    @Override
    public final boolean onCreate() {
        Log.e( "appstart"," ContentPageDbHelper");
        // Only the helper object is built here; the database itself is requested per operation
        // through getReadableDatabase or getWritableDatabase.
        dbHelper = new ContentPageDbHelper(getContext());
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;

        switch (URI_MATCHER.match(uri)) {

            case 200:
                cursor = db.query("offline_content", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 201:
                // Item codes discard the caller's selection and arguments:
                // content_page_offline/abc becomes content_id=? with ["abc"], so the segment is
                // bound as a parameter rather than spliced into the SQL text.
                selection = "content_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                cursor = db.query("offline_content", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 202:
                // Code 202 filters on _ID instead, so content_page_offline/7 selects the row whose
                // _id is 7.
                selection = BaseColumns._ID + "=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                cursor = db.query("offline_content", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 400:  // All Discuss Lists
                cursor = db.query("offline_discuss_list", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 402:
                selection = "list_name=?";
                // The caller's selectionArgs are not used here; a fresh one-element array carries
                // the list name taken from the path.
                cursor = db.query("offline_discuss_list", projection, selection, new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            case 600:
                cursor = db.query("offline_question_list", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 601:
                selection = "post_id=?";
                cursor = db.query("offline_question_list", projection, selection, new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " +uri);
        }
        // Registering on the exact request URI lets a later notifyChange from insert, update or
        // delete on that URI mark this cursor stale.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        // Only the three collection codes insert; an item URI such as content_page_offline/5 falls
        // through to the default branch and throws.
        final int match = URI_MATCHER.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id;
        switch (match) {
            case 200:
                Log.e("deeplink"+match,"_____");
                // getAsString returns null both for a missing key and for a key stored with a null
                // value, so either case rejects the row before SQLite is touched.
                if (contentValues.getAsString("content_id") == null) {
                    throw new IllegalArgumentException("Content requires a content id");
                }
                if (contentValues.getAsString("content_page_data") == null) {
                    throw new IllegalArgumentException("Content requires data");
                }

                // SQLiteDatabase.insert signals failure by returning -1 rather than throwing,
                // which the next check turns into a null result for the caller.
                id = db.insert("offline_content", null, contentValues);

                if (id == -1) {
                    Log.e("ContentPageProvider", "Failed to insert row for " + uri);
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri, null);
                // The new row id is appended to the collection URI, e.g. row 12 gives
                // content_page_offline/12, which the matcher maps to 202 and resolves by _ID.
                return ContentUris.withAppendedId(uri, id);
            case 400:
                // list_name and list_data must both be present and non-null; the same null rules
                // as the content branch apply.
                if (contentValues.getAsString("list_name") == null) {
                    throw new IllegalArgumentException("Content requires a guid");
                }
                if (contentValues.getAsString("list_data") == null) {
                    throw new IllegalArgumentException("Content requires this field");
                }
                id = db.insert("offline_discuss_list", null, contentValues);
                if (id == -1) {
                    Log.e("ContentPageProvider", "Failed to insert row for " + uri);
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            case 600:
                // Questions need post_id and post_data before the row reaches
                // offline_question_list.
                if (contentValues.getAsString("post_id") == null) {
                    throw new IllegalArgumentException("Question requires a post id.");
                }
                if (contentValues.getAsString("post_data") == null) {
                    throw new IllegalArgumentException("Question requires post data");
                }
                id = db.insert("offline_question_list", null, contentValues);
                if (id == -1) {
                    Log.e("ContentPageProvider", "Failed to insert row for " + uri);
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(uri, id);
            default:
                throw new IllegalArgumentException("Insertion is not supported for " +uri);
        }
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsDeleted;
        switch (URI_MATCHER.match(uri)) {
            case 200:
                // For collection codes the caller's selection is passed through unchanged; a null
                // selection makes SQLiteDatabase.delete remove every row of the table.
                rowsDeleted = db.delete("offline_content", selection, selectionArgs);
                break;
            case 201:
                selection = "content_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                rowsDeleted = db.delete("offline_content", selection, selectionArgs);
                break;
            case 202:
                selection = BaseColumns._ID + "=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                rowsDeleted = db.delete("offline_content", selection, selectionArgs);
                break;
            case 400:
                rowsDeleted = db.delete("offline_discuss_list", selection, selectionArgs);
                break;
            case 402:
                selection = "list_name=?";
                // As in query, only the path segment is bound; any caller-supplied arguments are
                // dropped.
                rowsDeleted = db.delete("offline_discuss_list", selection, new String[]{uri.getLastPathSegment()});
                break;
            case 601:
                selection = "post_id=?";
                rowsDeleted = db.delete("offline_question_list", selection, new String[]{uri.getLastPathSegment()});
                break;
            case 600:
                rowsDeleted = db.delete("offline_question_list", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " +uri);
        }

        // Observers are notified only when something was removed, so a delete that matched nothing
        // wakes no observer.
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Item codes rewrite the selection exactly as query and delete do, then hand off to the
        // table's update method, which also sends the change notification.
        final int match = URI_MATCHER.match(uri);
        switch (match) {
            case 200:
                return updateOfflineContent(uri, contentValues, selection, selectionArgs);
            case 201:
                selection = "content_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                return updateOfflineContent(uri, contentValues, selection, selectionArgs);
            case 202:
                selection = BaseColumns._ID + "=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                return updateOfflineContent(uri, contentValues, selection, selectionArgs);
            case 400:
                return updateDiscussList(uri, contentValues, selection, selectionArgs);
            case 402:
                selection = "list_name=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                return updateDiscussList(uri, contentValues, selection, selectionArgs);
            case 601:
                selection = "post_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                return updateQuestionList(uri, contentValues, selection, selectionArgs);
            case 600:
                return updateQuestionList(uri, contentValues, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Update is not supported for " +uri);
        }
    }

    /**
     * Validation applies only to keys that are present: content_id and content_page_data may be
     * omitted, but supplying either with a null value throws.
     */
    public final int updateOfflineContent(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (values.containsKey("content_id")) {
            String content_id = values.getAsString("content_id");
            if (content_id == null) {
                throw new IllegalArgumentException("Content requires a guid");
            }
        }
        if (values.containsKey("content_page_data")) {
            String content_data = values.getAsString("content_page_data");
            if (content_data == null) {
                throw new IllegalArgumentException("Content requires this field");
            }
        }
        // An empty ContentValues returns 0 before opening the database, because
        // SQLiteDatabase.update throws IllegalArgumentException for empty values.
        if (values.size() == 0) {
            return 0;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // selection and selectionArgs are the caller's for code 200, or the content_id or _ID
        // match set by update for 201 and 202.
        int rowsUpdated = database.update("offline_content", values, selection, selectionArgs);
        if (rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }

    /**
     * Same rules as updateOfflineContent for list_name and list_data: absent keys pass, keys
     * mapped to null throw, and empty values return 0 without a write.
     */
    public final int updateDiscussList(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (contentValues.containsKey("list_name") && contentValues.getAsString("list_name") == null) {
            throw new IllegalArgumentException("list requires a name");
        }
        if (contentValues.containsKey("list_data") && contentValues.getAsString("list_data") == null) {
            throw new IllegalArgumentException("list requires data");
        }
        if (contentValues.size() == 0) {
            return 0;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsUpdated = database.update("offline_discuss_list", contentValues, selection, selectionArgs);
        if (rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }

    /**
     * Checks post_id and post_data under the same present-but-null rule before updating
     * offline_question_list.
     */
    public final int updateQuestionList(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (contentValues.containsKey("post_id") && contentValues.getAsString("post_id") == null) {
            throw new IllegalArgumentException("question requires a post id");
        }
        if (contentValues.containsKey("post_data") && contentValues.getAsString("post_data") == null) {
            throw new IllegalArgumentException("question requires post data");
        }
        if (contentValues.size() == 0) {
            return 0;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsUpdated = database.update("offline_question_list", contentValues, selection, selectionArgs);
        // This method alone also checks getContext() for null before notifying.
        if (rowsUpdated != 0 && getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }

    @Override
    public final String getType(Uri uri) {
        // Collection codes return directory MIME types and path-segment codes return item types;
        // 201 and 202 share one item type because both address a single content row.
        final int match = URI_MATCHER.match(uri);
        switch (match) {
            case 200:
                return ContentResolver.CURSOR_DIR_BASE_TYPE + "/com.valmerix.ndacontent_page/content_page_offline";
            case 201:
            case 202:
                return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/com.valmerix.ndacontent_page/content_page_offline";
            case 400:
                return ContentResolver.CURSOR_DIR_BASE_TYPE + "/com.valmerix.ndacontent_page/discuss_offline";
            case 402:
                return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/com.valmerix.ndacontent_page/discuss_offline";
            case 600:
                return ContentResolver.CURSOR_DIR_BASE_TYPE + "/com.valmerix.ndacontent_page/questions_offline";
            case 601:
                return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/com.valmerix.ndacontent_page/questions_offline";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }
}

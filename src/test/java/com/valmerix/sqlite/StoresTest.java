/*
 * Exercises the app's offline stores the way callers reach them, through the Robolectric
 * application's ContentResolver, so every call passes through URI matching, value checks and the
 * backing store. The helpers build ContentValues, read one column of the first row, and count
 * rows. Each test inserts rows, then checks reads, updates, deletes, MIME types or notifications.
 * Counts such as 2 after two inserts assume each test starts with empty stores.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The four offline stores, reached as callers reach them: through the ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    /**
     * JUnit builds a new instance for each test, so each test gets this resolver from that test's
     * application.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Takes alternating key and value arguments, so an odd count throws on pairs[i + 1]. Every
     * non-null value is stored as its toString() text, so 600 arrives as "600". A null value goes
     * in through putNull, which keeps the key present with a null value. The rejection tests rely
     * on that to tell present-but-null apart from missing.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] == null) v.putNull((String) pairs[i]); else v.put((String) pairs[i], pairs[i + 1].toString());
        }
        return v;
    }

    /**
     * Queries with a null projection to get all columns. It returns null when there is no row and
     * throws when the column is absent. try-with-resources closes the cursor on both paths.
     */
    private String read(Uri uri, String column) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
        }
    }

    private int count(Uri uri) {
        return count(uri, null, null);
    }

    /**
     * A null arg passes null selection args rather than an array holding null. Only one
     * placeholder value can be given.
     */
    private int count(Uri uri, String selection, String arg) {
        try (Cursor c = resolver.query(uri, null, selection, arg == null ? null : new String[]{arg}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void coursesAreStoredReadUpdatedAndDeleted() {
        Uri all = CourseContract.CoursesColumns.COURSES_URI;
        resolver.insert(all, values("course_id", "12", "course_string", "{\"name\":\"Physics\"}", "course_date", "2026-12-01"));
        resolver.insert(all, values("course_id", "13", "course_string", "{}", "course_date", "2026-12-02"));
        assertEquals(2, count(all));
        // Course rows are addressed by appending course_id to the collection URI.
        Uri one = Uri.withAppendedPath(all, "12");
        assertEquals("{\"name\":\"Physics\"}", read(one, "course_string"));
        assertEquals(1, resolver.update(one, values("course_date", "2026-12-09"), null, null));
        assertEquals("2026-12-09", read(one, "course_date"));
        assertEquals(1, resolver.delete(one, null, null));
        // Only course 12 was deleted, so course 13 is left.
        assertEquals(1, count(all));
        assertEquals("vnd.android.cursor.item/com.valmerix.nda/courses", resolver.getType(one));
    }

    @Test
    public void streaksAreStoredByDate() {
        Uri all = StreakContract.DailyStreaksColumns.DAILY_STREAKS_URI;
        // The numbers pass through values() as text, which is why the reads below compare strings
        // such as "600".
        resolver.insert(all, values("date", "2026-12-15", "duration", 600, "streak_count", 3, "longest_streak", 5));
        // Streak rows are addressed by their date text rather than by a numeric id.
        Uri day = Uri.withAppendedPath(all, "2026-12-15");
        assertEquals("600", read(day, "duration"));
        assertEquals(1, resolver.update(day, values("streak_count", 4), null, null));
        assertEquals("4", read(day, "streak_count"));
        assertEquals(1, resolver.delete(day, null, null));
        // The one streak row was deleted, so the table is empty again.
        assertEquals(0, count(all));
        assertEquals("vnd.android.cursor.dir/com.valmerix.nda_streak_data/daily_streaks", resolver.getType(all));
    }

    @Test
    public void contentPagesDiscussListsAndQuestionsAreStored() {
        Uri pages = ContentPageContract.ContentPageOfflineColumns.CONTENT_PAGE_OFFLINE_URI;
        Uri lists = ContentPageContract.DiscussOfflineContract.DISCUSS_OFFLINE_URI;
        Uri questions = ContentPageContract.QuestionsOfflineColumns.QUESTIONS_OFFLINE_URI;
        resolver.insert(pages, values("content_id", "abc", "content_page_data", "<p>Optics</p>"));
        resolver.insert(lists, values("list_name", "trending", "list_data", "[1,2]"));
        resolver.insert(questions, values("post_id", "77", "post_data", "Why?"));
        // Index 2 is the third notification. With one notification per insert, that comes from the
        // questions insert, and it is expected to name the collection URI, not the new row.
        assertEquals(questions, shadowOf(resolver).getNotifiedUris().get(2).uri);
        assertEquals("<p>Optics</p>", read(Uri.withAppendedPath(pages, "abc"), "content_page_data"));
        // Only one page row exists, so both "abc", its content_id, and "1" must select it.
        assertEquals("abc", read(Uri.withAppendedPath(pages, "1"), "content_id"));
        assertEquals(1, resolver.update(Uri.withAppendedPath(lists, "trending"), values("list_name", "trending", "list_data", "[3]"), null, null));
        assertEquals("[3]", read(Uri.withAppendedPath(lists, "trending"), "list_data"));
        // An update on the collection URI with no selection reaches every list row, and here there
        // is one, renamed from trending to hot.
        assertEquals(1, resolver.update(lists, values("list_name", "hot"), null, null));
        assertEquals("Why?", read(Uri.withAppendedPath(questions, "77"), "post_data"));
        assertEquals(1, resolver.delete(Uri.withAppendedPath(questions, "77"), null, null));
        assertEquals(0, count(questions));
        assertEquals("vnd.android.cursor.dir/com.valmerix.ndacontent_page/questions_offline", resolver.getType(questions));
        assertEquals("vnd.android.cursor.item/com.valmerix.ndacontent_page/questions_offline",
                resolver.getType(Uri.withAppendedPath(questions, "77")));
        assertEquals("vnd.android.cursor.dir/com.valmerix.ndacontent_page/discuss_offline", resolver.getType(lists));
    }

    @Test
    public void userDataIsReadFromPreferencesAndNeverWritten() {
        Uri uri = Uri.parse("content://com.valmerix.nda.userdata/user_data");
        // With nothing saved, the store still returns one row whose data_saved is "", not an empty
        // cursor.
        assertEquals("", read(uri, "data_saved"));
        // The provider is expected to read this preferences file and key. commit() writes before
        // it returns, so the next query sees the value.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.valmerix.ndauser_data", 0)
                .edit().putString("prefs_user_data", "{\"name\":\"Asha\"}").commit();
        // Insert returns null, and the read below still shows the preference value, not "x", so
        // nothing was written.
        assertNull(resolver.insert(uri, values("data_saved", "x")));
        assertEquals("{\"name\":\"Asha\"}", read(uri, "data_saved"));
        assertEquals("vnd.android.cursor.item/com.valmerix.nda.userdata/user_data", resolver.getType(uri));
    }

    @Test
    public void requiredFieldsMissingOrNullAreRejected() {
        Uri courses = CourseContract.CoursesColumns.COURSES_URI, streaks = StreakContract.DailyStreaksColumns.DAILY_STREAKS_URI;
        // course_date is missing.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(courses, values("course_id", "1", "course_string", "{}")));
        // course_id is present but null.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(courses, values("course_id", null, "course_string", "{}", "course_date", "d")));
        // duration is present but not a number.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(streaks, values("date", "d", "duration", "abc", "streak_count", 1, "longest_streak", 1)));
        // content_page_data is missing.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(ContentPageContract.ContentPageOfflineColumns.CONTENT_PAGE_OFFLINE_URI, values("content_id", "x")));
        // Updates are checked too, even on a collection URI: setting a required column to null is
        // refused.
        assertThrows(IllegalArgumentException.class, () -> resolver.update(courses, values("course_string", null), null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(streaks, values("duration", null), null, null));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.update(ContentPageContract.QuestionsOfflineColumns.QUESTIONS_OFFLINE_URI, values("post_data", null), null, null));
        // None of the refused inserts left a course row behind.
        assertEquals(0, count(courses));
    }

    @Test
    public void unknownUrisAreRefused() {
        // The authority is known but the path is not.
        Uri unknown = Uri.parse("content://com.valmerix.nda/lessons");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(Uri.withAppendedPath(unknown, "1"), values("a", "b")));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(Uri.parse("content://com.valmerix.ndacontent_page/notes"), null, null));
        // getType signals an unknown URI with IllegalStateException, unlike query, insert and
        // delete, which throw IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> resolver.getType(Uri.parse("content://com.valmerix.nda_streak_data/weekly")));
    }

    @Test
    public void itemCodesReplaceTheCallersSelection() {
        Uri all = CourseContract.CoursesColumns.COURSES_URI;
        resolver.insert(all, values("course_id", "7", "course_string", "{}", "course_date", "d"));
        // The caller's selection would match nothing, yet the row is found. The item's id replaces
        // the selection, and "007" is expected to equal the stored 7, so the id is compared as a
        // number.
        assertEquals(1, count(Uri.withAppendedPath(all, "007"), "course_id=?", "nothing"));
        // The selection "1=0" matches no row, so the count of 1 shows that the item code ignored
        // it.
        assertEquals(1, resolver.update(Uri.withAppendedPath(all, "7"), values("course_date", "e"), "1=0", null));
        // Collection codes keep the caller's selection, so only a course_id of 8 would be deleted,
        // and there is none.
        assertEquals(0, resolver.delete(all, "course_id=?", new String[]{"8"}));
        assertEquals(1, count(all));
    }
}

/*
 * Derives the three URIs that ContentPageProvider registers by appending a path segment to the
 * com.valmerix.ndacontent_page base.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ContentPageContract
{
    public static final Uri BASE_URI = Uri.parse("content://com.valmerix.ndacontent_page");

    public static final class ContentPageOfflineColumns implements BaseColumns {
        public static final Uri CONTENT_PAGE_OFFLINE_URI = Uri.withAppendedPath(BASE_URI, "content_page_offline");
    }

    /**
     * Unlike its siblings this class does not implement BaseColumns, so it carries no _ID
     * constant.
     */
    public static final class DiscussOfflineContract {
        public static final Uri DISCUSS_OFFLINE_URI = Uri.withAppendedPath(BASE_URI, "discuss_offline");
    }

    public static final class QuestionsOfflineColumns implements BaseColumns {
        public static final Uri QUESTIONS_OFFLINE_URI = Uri.withAppendedPath(BASE_URI, "questions_offline");
    }
}

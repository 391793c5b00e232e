package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ActivityFeedContract
{
    public static final Uri BASE_URI = Uri.parse("content://com.valmerix.ndaactivity_feed");

    public static final class ActivityFeedOfflineColumns implements BaseColumns {
        public static final Uri ACTIVITY_FEED_OFFLINE_URI = Uri.withAppendedPath(BASE_URI, "activity_feed_offline");
    }

    public static final class TimelineDocVideoColumns implements BaseColumns {
        public static final Uri TIMELINE_DOC_VIDEO_URI = Uri.withAppendedPath(BASE_URI, "timeline_doc_video");
    }

    public final static class TimelineQuestionColumns implements BaseColumns {
        public static final Uri TIMELINE_QUESTION_URI = Uri.withAppendedPath(BASE_URI, "timeline_question");
    }
}

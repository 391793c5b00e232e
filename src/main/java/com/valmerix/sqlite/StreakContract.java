package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class StreakContract
{
    /**
     * Matches StreakProvider's authority. DAILY_STREAKS_URI resolves to code 100.
     */
    public static final Uri BASE_URI = Uri.parse("content://com.valmerix.nda_streak_data");

    public static final class DailyStreaksColumns implements BaseColumns {
        public static final Uri DAILY_STREAKS_URI = Uri.withAppendedPath(BASE_URI, "daily_streaks");
    }
}

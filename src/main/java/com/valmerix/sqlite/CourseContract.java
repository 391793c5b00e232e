package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CourseContract
{
    /**
     * Matches CourseProvider's authority. COURSES_URI resolves to code 100.
     */
    public static final Uri BASE_URI = Uri.parse("content://com.valmerix.nda");

    public static final class CoursesColumns implements BaseColumns {
        public static final Uri COURSES_URI = Uri.withAppendedPath(BASE_URI, "courses");
    }
}

/*
 * Creates the user_streaks table, whose rows each hold a date, a duration and streak counts, under
 * the caller's name and version.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the user_streaks table that StreakProvider serves.
 */
public class StreakDbHelper extends SQLiteOpenHelper {
    public StreakDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // date is TEXT, so ordering by it is chronological only for yyyy-MM-dd strings.
        db.execSQL("CREATE TABLE user_streaks (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, duration INTEGER, streak_count INTEGER, longest_streak INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops all streak history.
        db.execSQL("DROP TABLE IF EXISTS user_streaks");
        onCreate(db);
    }
}

package com.google.android.play.core.appupdate;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Play Core class that takes error reports: they are kept by file name, not sent. */
public final class d {
    public static final Map<String, String> reports = new LinkedHashMap<>();

    public static void a0(String name, String report) {
        reports.put(name, report);
    }
}

package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook SDK's app-event flusher: nothing is sent, each flush's reason is kept. */
public final class j {
    public static final List<q> flushes = new ArrayList<>();

    public static void d(q reason) {
        flushes.add(reason);
    }
}

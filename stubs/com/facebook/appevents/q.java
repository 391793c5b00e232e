package com.facebook.appevents;

/** Stand-in for the Facebook SDK's reason to flush app events. */
public final class q {
    public final String name;

    public q(String name) {
        this.name = name;
    }
}

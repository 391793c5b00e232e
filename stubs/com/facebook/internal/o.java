package com.facebook.internal;

/** Stand-in for the Facebook SDK's feature switches: every feature is on, and the callback is told so. */
public final class o {
    public interface a {
        void d(boolean enabled);
    }

    public static void checkFeature(a callback) {
        callback.d(true);
    }
}

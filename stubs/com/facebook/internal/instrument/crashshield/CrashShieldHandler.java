package com.facebook.internal.instrument.crashshield;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Facebook SDK's crash shield: a class that threw once is flagged and skipped after. */
public final class CrashShieldHandler {
    private static final Set<Object> crashing = new HashSet<>();

    public static boolean isObjectCrashing(Object o) {
        return crashing.contains(o);
    }

    public static void handleThrowable(Throwable throwable, Object o) {
        crashing.add(o);
    }
}

package com.facebook.internal;

/** Stand-in for a Facebook SDK class whose callback type b the app only hands on. */
public final class u {
    public static final class b {
    }
}

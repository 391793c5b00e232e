package com.facebook.internal.instrument.errorreport;

/** Stand-in for the Facebook SDK's error report: a file name (a), the message (b) and its time (c). */
public final class a {
    public final String a;
    public final String b;
    public final Long c;

    public a(String message) {
        c = System.currentTimeMillis() / 1000;
        a = "error_log_" + c + ".json";
        b = message;
    }

    @Override
    public String toString() {
        return "{\"error_message\":\"" + b.replace("\"", "'") + "\",\"timestamp\":" + c + "}";
    }
}

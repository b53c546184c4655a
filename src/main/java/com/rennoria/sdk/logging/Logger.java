package com.rennoria.sdk.logging;

import android.util.Log;

/**
 * The agent's log, written to the Android log under the tag "RennoriaAgent"; messages may carry
 * String.format arguments.
 */
public class Logger {
    static final String TAG = "RennoriaAgent";

    private static String format(String msg, Object... args) {
        // With no arguments the message is used as it is, so a literal % in it is not read as a
        // format.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public void debug(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public void error(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public void exception(String msg, Throwable t) {
        // The throwable is also the one format argument, so a %s in msg takes its text.
        Log.e(TAG, format(msg, t), t);
    }

    public void logException(String tag, Throwable t) {
        Log.e(TAG, tag + " " + t, t);
    }
}

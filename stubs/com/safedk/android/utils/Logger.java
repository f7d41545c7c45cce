package com.safedk.android.utils;

import android.util.Log;

/** Stand-in for SafeDK's logger (its SDK is not served): writes the message to logcat. */
public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}

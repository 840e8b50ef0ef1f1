/*
 * Thin wrappers over android.util.Log; String.valueOf makes a null message log as the text "null".
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills;

import android.content.Context;
import android.util.Log;

/**
 * Logging helpers used across the app.
 */
public class Debug {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void PrintException(Exception e) {
        // The exception is passed as the third argument so its stack trace is logged too.
        Log.e("Exception", String.valueOf(e.getMessage()), e);
    }

    public static void printStackTrace(Context context, String tag, Exception e) {
        // The message is prefixed with the context's class name, for example "MainActivity:
        // timeout".
        Log.e(tag, context.getClass().getSimpleName() + ": " + e.getMessage(), e);
    }
}

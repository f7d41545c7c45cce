/*
 * Single shared logger that writes each message to the Android log at debug, info or warn level,
 * always under the tag "FirebaseCrashlytics".
 */
package logging;

import android.util.Log;

/**
 * Log output of the analytics bridge.
 */
public class FirebaseLogger {
    public static final String TAG = "FirebaseCrashlytics";

    private static final FirebaseLogger INSTANCE = new FirebaseLogger();

    public static FirebaseLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }
}

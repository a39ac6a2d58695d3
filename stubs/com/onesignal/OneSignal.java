/*
 * Stand-in for the OneSignal push service (a hosted service that can't be had here): it logs what
 * it is asked to do and sends nothing.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    /**
     * The levels only go to the log here, whereas OneSignal would apply them.
     */
    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
        Log.i("OneSignal", "setLogLevel " + logLevel + " " + visualLogLevel);
    }

    public static void initWithContext(Context context) {
        Log.i("OneSignal", "initWithContext " + context.getPackageName());
    }

    public static void setAppId(String appId) {
        Log.i("OneSignal", "setAppId " + appId);
    }
}

/*
 * Application class that, on process start, stores itself in the static instance, gives
 * MainActivity.analytics a FirebaseAnalytics object and sets up OneSignal.
 */
package com.evmenex.savevideos.alldownloader;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import com.onesignal.OneSignal;

public class VDApp extends Application {


    public static VDApp instance;


    public MainActivity.DownloadsScreen downloadsScreen;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything below uses it.
        instance = this;

        MainActivity.analytics= FirebaseAnalytics.getInstance(instance);

        // Verbose logging to logcat and no on-screen log alerts. The log levels are set first,
        // then the context, then the app id.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        OneSignal.initWithContext(this);

        OneSignal.setAppId("00000000-0000-0000-0000-000000000000");
    }
}

package com.evmenex.savevideos.alldownloader;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import com.onesignal.OneSignal;

public class VDApp extends Application {


    public static VDApp instance;
    public   static VDApp appInstance;


    public MainActivity.Callback2 mainHelper;


    @Override
    public void onCreate() {
        super.onCreate();
        // Both static fields point at the same Application and are set before anything below uses
        // it.
        instance = this;

        appInstance =this;

        // The analytics handle is created from the application context and stored in
        // MainActivity's static field.
        MainActivity.analytics= FirebaseAnalytics.getInstance(appInstance);

        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        OneSignal.initWithContext(this);

        OneSignal.setAppId("00000000-0000-0000-0000-000000000000");
    }
}

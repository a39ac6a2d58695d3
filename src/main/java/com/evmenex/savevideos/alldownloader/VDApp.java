package com.evmenex.savevideos.alldownloader;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import d.e.f3;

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

        f3.R(f3.r.VERBOSE, f3.r.NONE);

        f3.A(this);

        f3.P("00000000-0000-0000-0000-000000000000");
    }
}

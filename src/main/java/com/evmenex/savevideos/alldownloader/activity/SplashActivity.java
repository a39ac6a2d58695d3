/*
 * Splash screen that loads an interstitial ad and fetches Remote Config while a seven-second timer
 * runs, then opens MainActivity once. goToMain is static and takes the activity, so listener
 * classes that hold this activity can also trigger the launch. Lifecycle callbacks keep paused up
 * to date. If the timer fires while the screen is in the background, the launch is skipped, and
 * onResume retries it 1.5 seconds later.
 */
package com.evmenex.savevideos.alldownloader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.evmenex.savevideos.alldownloader.R;

import app.ui.listener.RemoteConfigFetchListener;
import app.ui.listener.SplashAdListener;
import app.ads.AdConfig;

public class SplashActivity extends Activity {

    /**
     * launched makes goToMain start MainActivity at most once. paused blocks launching while the
     * screen is in the background. When ready is true, the timer skips its own launch.
     * timeoutElapsed lets onResume retry after the timer has fired.
     */
    public boolean launched = false, ready = false, paused = false, timeoutElapsed = false;

    /**
     * Static, so it outlives this activity instance; each onCreate replaces it.
     */
    public static InterstitialAd interstitialAd;

    public FirebaseRemoteConfig remoteConfig;

    /**
     * Empty override: the back key cannot close the splash.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(  R.layout.activity_splash);

        // fullScreenAdShowing stays true while the splash shows and is reset to false just before
        // MainActivity starts.
        AdConfig.fullScreenAdShowing = true;

        if (MainActivity.analytics == null) {
            MainActivity.analytics = FirebaseAnalytics.getInstance(SplashActivity.this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("Splash_activity_oncreat",bundle);

        // Connectivity is only logged as an analytics event here; it does not change the flow.
        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService( CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            MainActivity.analytics.logEvent("network_conect_isOnline", new Bundle());
        } else {
            MainActivity.analytics.logEvent("network_notconect_OFline", new Bundle());

        }
        interstitialAd = new InterstitialAd(this);
        final String myPref = AdConfig.splashInterstitialAdUnit;
        // The listener is attached just after loadAd; because loading is asynchronous, its result
        // still reaches SplashAdListener.
        interstitialAd.setAdUnitId("" + "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new SplashAdListener(SplashActivity.this));

        FirebaseRemoteConfig remoteConfigInstance = FirebaseRemoteConfig.getInstance();
        this.remoteConfig = remoteConfigInstance;
        FirebaseRemoteConfigSettings.Builder remoteConfigSettingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // A fetch within 10 seconds of the previous one can be served from cache instead of the
        // network.
        remoteConfigSettingsBuilder.setMinimumFetchIntervalInSeconds(10L);
        FirebaseRemoteConfigSettings remoteConfigSettings = remoteConfigSettingsBuilder.build();
        remoteConfigInstance.setConfigSettingsAsync(remoteConfigSettings);
        // The fetch waits out the minimum interval set above.
        this.remoteConfig.fetch().addOnCompleteListener( SplashActivity.this, new RemoteConfigFetchListener(this));

        TextView txt1 = (TextView) findViewById( R.id.text1);
        TextView txt2 = (TextView) findViewById( R.id.text2);
        // The font is loaded from the app's assets; createFromAsset throws if the file is missing.
        Typeface ttf = Typeface.createFromAsset(getAssets(), "font/GLOBALRegular.ttf");
        txt1.setTypeface(ttf);
        txt2.setTypeface(ttf);


        // Fallback after 7000 ms: the timer marks timeoutElapsed and launches unless ready is
        // already true. If the screen is paused at that moment, goToMain does nothing and onResume
        // takes over.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.timeoutElapsed = true;
                if (!SplashActivity.this.ready) {
                    goToMain(SplashActivity.this, "Handler1");
                }
            }
        }, 7000);

        mm();
    }

    public static void goToMain(SplashActivity activity, String source) {
        // Does nothing once launched or while paused. A call made while paused is not queued, so a
        // later call, such as onResume's retry, is needed.
        if (!activity.launched && !activity.paused) {
            activity.launched = true;

            AdConfig.fullScreenAdShowing = false;

        Bundle bundle = new Bundle();
        bundle.putString("HomeClickEvent", "bottombar");
        // The event name carries the caller's tag, for example Splash_Intent_Handler1 or
        // Splash_Intent_onResume2.
        MainActivity.analytics.logEvent("Splash_Intent_" + source, bundle);
         activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;

        // Only after the timer has fired: a return from the background then launches 1500 ms
        // later, unless launched is already true by then.
        if (this.timeoutElapsed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMain(SplashActivity.this, "onResume2");
                }
            }, 1500);
        }
    }


    /**
     * Assembles an expected package name from literal pieces and compares it with the running
     * package's name.
     */
    public void mm() {

        //-----------------------------------VERIFY PACKAGE
        StringBuffer _StringBuffer = new StringBuffer();
        StringBuffer _StringBuffer_2 = new StringBuffer();
        _StringBuffer_2.append("com.hdvide");
        _StringBuffer_2.append("oder.savevide");
        _StringBuffer.append(_StringBuffer_2.toString());
        _StringBuffer.append("os.alldownloader");
        String _StringBuffer_String = _StringBuffer.toString();

        // crashes on purpose when the package name does not match
        if (getPackageName().compareTo(_StringBuffer_String) != 0)
            ((String) null).getBytes();
        //-----------------------------------END VERIFY
    }


}

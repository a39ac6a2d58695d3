/*
 * Handles the end of a remote config fetch started by the splash activity. On success it activates
 * the values, logs a success event and fills the static AdConfig fields. On failure it only logs a
 * failure event, so AdConfig keeps whatever values it already had.
 */
package app.ui.listener;

import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;
import com.evmenex.savevideos.alldownloader.activity.SplashActivity;

import app.ads.AdConfig;

public class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    public final SplashActivity activity;

    public RemoteConfigFetchListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // The fetched values take effect once activated.
            activity.remoteConfig.activate();
            Bundle params = new Bundle();
            // Events go through the static analytics instance on MainActivity, which must already
            // be set when this callback runs.
            MainActivity.analytics.logEvent("Firebase_task_Successful", params);
            activity.remoteConfig.getString("google_banner");
            // Each ad-unit field is assigned a fixed string right after its matching key is read.
            AdConfig.bannerAdUnit = "ca-app-pub-0000000000000000/0000000001";
            activity.remoteConfig.getString("google_native_smole");
            AdConfig.nativeSmallAdUnit = "ca-app-pub-0000000000000000/0000000002";
            activity.remoteConfig.getString("google_native_exite");
            AdConfig.nativeExitAdUnit = "ca-app-pub-0000000000000000/0000000002";
            activity.remoteConfig.getString("google_native_seting");
            AdConfig.nativeSettingsAdUnit = "ca-app-pub-0000000000000000/0000000002";
            activity.remoteConfig.getString("google_native_home");
            AdConfig.nativeHomeAdUnit = "ca-app-pub-0000000000000000/0000000002";
            activity.remoteConfig.getString("google_intr_splash_v2");
            AdConfig.splashInterstitialAdUnit = "ca-app-pub-0000000000000000/0000000003";
            activity.remoteConfig.getString("google_inter");
            AdConfig.interstitialAdUnit = "ca-app-pub-0000000000000000/0000000003";
            activity.remoteConfig.getString("AppOpen_Ad_v2");
            AdConfig.appOpenAdUnit = "ca-app-pub-0000000000000000/0000000004";
            // These three odds fields are the AdConfig values taken from remote config here. They
            // are stored as the strings remote config returns, without parsing.
            AdConfig.interstitialOdds = activity.remoteConfig.getString("randam_num");
            AdConfig.rateDialogOdds = activity.remoteConfig.getString("randam_num_web_btn_ratedialog");
            AdConfig.exitAdOdds = activity.remoteConfig.getString("exiterandom");
        } else {
            // An empty bundle is sent because neither event carries parameters.
            Bundle params = new Bundle();
            MainActivity.analytics.logEvent("Firebase_task_Failed", params);
        }

    }
}

package app.ui.listener;

import android.os.Bundle;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;
import com.evmenex.savevideos.alldownloader.activity.SplashActivity;

import app.ads.AdConfig;

/**
 * When the remote config fetch completes, applies changed values, logs success or failure, and
 * fills AdConfig.
 */
public class RemoteConfigFetchListener implements d.d.b.b.l.d_2<Void> {
    public final SplashActivity activity;

    public RemoteConfigFetchListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.d.b.b.l.i_2<Void> task) {
        if (task.n()) {
            d.d.d.t.d_2 client = activity.remoteConfig;
            d.d.d.t.n.f_2 fetched = client.c.c();
            if (fetched != null) {
                d.d.d.t.n.f_2 activated = client.d.c();
                // activate the fetched values only when they differ from the active ones
                if (activated == null || !fetched.c.equals(activated.c)) {
                    d.d.d.t.n.e_2 activatedCache = client.d;
                    // The activated cache field is written while holding that cache's own monitor.
                    synchronized (activatedCache) {
                        activatedCache.c = d.d.b.b.c.a.u(fetched);
                    }
                    activatedCache.e(fetched, false).e(client.b, new d.d.d.t.a(client));
                }
            }
            Bundle params = new Bundle();
            MainActivity.analytics.a("Firebase_task_Successful", params);
            // The ad unit IDs come from the constants on the following lines. The values read by
            // these calls are not used.
            activity.remoteConfig.a("google_banner");
            AdConfig.bannerAdId = "ca-app-pub-0000000000000000/0000000001";
            activity.remoteConfig.a("google_native_smole");
            AdConfig.nativeSmallAdId = "ca-app-pub-0000000000000000/0000000002";
            activity.remoteConfig.a("google_native_exite");
            AdConfig.nativeExitAdId = "ca-app-pub-0000000000000000/0000000002";
            activity.remoteConfig.a("google_native_seting");
            AdConfig.nativeSettingsAdId = "ca-app-pub-0000000000000000/0000000002";
            activity.remoteConfig.a("google_native_home");
            AdConfig.nativeHomeAdId = "ca-app-pub-0000000000000000/0000000002";
            activity.remoteConfig.a("google_intr_splash_v2");
            AdConfig.splashInterstitialAdId = "ca-app-pub-0000000000000000/0000000003";
            activity.remoteConfig.a("google_inter");
            AdConfig.interstitialAdId = "ca-app-pub-0000000000000000/0000000003";
            activity.remoteConfig.a("AppOpen_Ad_v2");
            AdConfig.appOpenAdId = "ca-app-pub-0000000000000000/0000000004";
            // Only these three flags take their values from remote config.
            boolean rand_num = activity.remoteConfig.a("randam_num");
            AdConfig.randomNum = rand_num;
            boolean rand_num_rate = activity.remoteConfig.a("randam_num_web_btn_ratedialog");
            AdConfig.randomNumRateDialog = rand_num_rate;
            boolean rate_rand = activity.remoteConfig.a("exiterandom");
            AdConfig.exitRandom = rate_rand;
        } else {
            // On failure, only the event is logged and AdConfig keeps its earlier values.
            Bundle params = new Bundle();
            MainActivity.analytics.a("Firebase_task_Failed", params);
        }

    }
}

package app.ui.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;
import com.evmenex.savevideos.alldownloader.activity.SplashActivity;
import com.evmenex.savevideos.alldownloader.activity.StoryActivity;

import app.ads.AdConfig;
import app.common.util.helper.BundleUtils;
import app.ads.AdHelper;

import java.util.Random;

public class WhatsappClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public WhatsappClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only one branch runs: a loaded splash interstitial wins, else a 1-in-N roll on
        // interstitialOdds, else on rateDialogOdds. Both values must parse to a positive int, or parseInt
        // or nextInt throws. A value of "3" gives a one-in-three chance.
        if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isLoaded()) {
            Bundle b = new Bundle();
            MainActivity.analytics.logEvent("splash_inter_show_WP_btnclick", b);
            AdConfig.fullScreenAdShowing = true;
            SplashActivity.interstitialAd.show();
        } else if (new Random().nextInt(Integer.parseInt(AdConfig.interstitialOdds)) == 0) {
            AdHelper.showAd(activity);
        } else if (new Random().nextInt(Integer.parseInt(AdConfig.rateDialogOdds)) == 0) {
            activity.showRateDialog();
        }

        // StoryActivity starts whichever ad branch ran.
        Bundle bundle = BundleUtils.createBundle("HomeClickEvent", "whatsapp");
        MainActivity.analytics.logEvent("whatsapp", bundle);
        Intent i = new Intent(activity, StoryActivity.class);
        activity.startActivity(i);
    }
}

/*
 * Handles the Twitter home button. A loaded splash interstitial is shown. Otherwise a random draw
 * may show an ad through AdHelper or a rate dialog. The click is then logged, the site is loaded
 * over plain http into the shared current tab, and the home buttons are swapped for the root
 * browser layout.
 */
package app.ui.listener;

import android.os.Bundle;
import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;
import com.evmenex.savevideos.alldownloader.activity.SplashActivity;

import app.ads.AdHelper;
import app.common.util.helper.BundleUtils;

import java.util.Random;

import app.ads.AdConfig;

public class TwitterClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TwitterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SplashActivity.interstitialAd == null || !SplashActivity.interstitialAd.isLoaded()) {
            // Each draw hits with chance 1 in n. The strings must parse to positive ints, or
            // parseInt or nextInt throws.
            if (new Random().nextInt(Integer.parseInt(AdConfig.interstitialOdds)) == 0) {
                AdHelper.showAd(activity);
            } else if (new Random().nextInt(Integer.parseInt(AdConfig.rateDialogOdds)) == 0) {
                activity.showRateDialog();
            }
        } else {
            MainActivity.analytics.logEvent("splash_inter_show_twiter_btnclick", new Bundle());
            // Raised before show(), so the static flag reads true while the ad is up.
            AdConfig.fullScreenAdShowing = true;
            SplashActivity.interstitialAd.show();
        }
        Bundle bundle = BundleUtils.createBundle("HomeClickEvent", "twiter");
        MainActivity.analytics.logEvent("twiter", bundle);
        MainActivity.currentTab.loadUrl("http://www.twitter.com");

        activity.mainButtons.setVisibility(View.GONE);
        MainActivity.rootLayout.setVisibility(View.VISIBLE);
    }
}

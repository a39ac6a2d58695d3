/*
 * Handles the Facebook home button. A loaded splash interstitial takes priority and is shown.
 * Otherwise an ad or a rate dialog may appear by random draw. The click is then logged and the
 * mobile site is loaded into the shared current tab, and the home buttons give way to the root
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

public class FacebookClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FacebookClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SplashActivity.interstitialAd == null || !SplashActivity.interstitialAd.isLoaded()) {
            // Without a loaded interstitial, show something else at the configured random rate
            if (new Random().nextInt(Integer.parseInt(AdConfig.interstitialOdds)) == 0) {
                AdHelper.showAd(activity);
            } else if (new Random().nextInt(Integer.parseInt(AdConfig.rateDialogOdds)) == 0) {
                activity.showRateDialog();
            }
        } else {
            MainActivity.analytics.logEvent("splash_inter_show_FB_btnclick", new Bundle());
            // Set before show() so the shared flag is true for as long as the interstitial is
            // displayed.
            AdConfig.fullScreenAdShowing = true;
            SplashActivity.interstitialAd.show();
        }
        Bundle bundle = BundleUtils.createBundle("HomeClickEvent", "fb");
        MainActivity.analytics.logEvent("fb", bundle);
        MainActivity.currentTab.loadUrl("https://m.facebook.com");

        activity.mainButtons.setVisibility(View.GONE);
        MainActivity.rootLayout.setVisibility(View.VISIBLE);
    }
}

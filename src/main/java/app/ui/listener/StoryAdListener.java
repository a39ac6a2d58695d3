/*
 * Failure callback for the status saver's ad loader. The failure code is ignored, so any failed
 * load swaps the banner layout for the ad text.
 */
package app.ui.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.evmenex.savevideos.alldownloader.activity.StoryActivity;

public class StoryAdListener extends AdListener {
    private final StoryActivity activity;

    public StoryAdListener(StoryActivity activity) {
        this.activity = activity;
    }

    /**
     * When the status saver's ad fails, its slot is hidden and the fallback text shown.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        activity.googleBannerLayout.setVisibility(View.GONE);
        activity.adTextView.setVisibility(View.VISIBLE);
    }
}

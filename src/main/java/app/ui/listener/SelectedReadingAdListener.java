/*
 * When the banner ad on the selected-reading screen fails to load, hides the Google banner layout
 * and shows a text view in its place.
 */
package app.ui.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.evmenex.savevideos.alldownloader.activity.SelectedReadingActivity;

public class SelectedReadingAdListener extends AdListener {

    private final SelectedReadingActivity activity;

    public SelectedReadingAdListener(SelectedReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.googleBannerLayout.setVisibility(View.GONE);
        activity.adTextView.setVisibility(View.VISIBLE);
    }

}

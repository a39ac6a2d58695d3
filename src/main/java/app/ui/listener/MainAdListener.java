/*
 * Swaps the main screen's ad slot for a text view when the banner ad fails to load; other ad
 * events keep AdListener's default handling.
 */
package app.ui.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

public class MainAdListener extends AdListener {
    private final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.mainAdText.setVisibility(View.VISIBLE);
    }
}

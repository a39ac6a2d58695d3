/*
 * Failure callback for the history screen's ad loader. The failure code is ignored, so any failed
 * load toggles the same two views that HistoryNativeAdListener passes to AdHelper.
 */
package app.ui.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.evmenex.savevideos.alldownloader.activity.HistoryActivity;

public class HistoryAdListener extends AdListener {
    private final HistoryActivity activity;

    public HistoryAdListener(HistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * When the history ad fails, its slot is hidden and the fallback text shown.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        activity.google_nativeAdContainer.setVisibility(View.GONE);
        activity.ad_txt.setVisibility(View.VISIBLE);
    }
}

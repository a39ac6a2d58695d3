/*
 * Handles failures of the native ad loader that DownloadsScreenFragment builds. It undoes the
 * banner state that DownloadsNativeAdListener sets when an ad does load.
 */
package app.ui.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class DownloadsAdListener extends AdListener {
    /**
     * The holder's banner and fallback text fields must already be assigned.
     */
    public final DownloadsScreenFragment holder;

    public DownloadsAdListener(DownloadsScreenFragment holder) {
        this.holder = holder;
    }

    /**
     * On load failure the ad container is hidden and the fallback text is shown instead.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        // The failure code is ignored, so every failure code is handled alike.
        holder.googleNativeBanner.setVisibility(View.GONE);
        holder.adText.setVisibility(View.VISIBLE);
    }
}

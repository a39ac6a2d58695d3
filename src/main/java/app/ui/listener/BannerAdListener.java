package app.ui.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class BannerAdListener extends AdListener {
    public final ProgressFragment2 holder;

    public BannerAdListener(ProgressFragment2 holder) {
        this.holder = holder;
    }

    /**
     * On load failure the ad container is hidden and the fallback text is shown instead.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        holder.googleNativeBanner.setVisibility(View.GONE);
        holder.adText.setVisibility(View.VISIBLE);
    }
}

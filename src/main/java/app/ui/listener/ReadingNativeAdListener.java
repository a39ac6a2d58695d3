/*
 * When a Google unified native ad loads, builds an ad view from the google_native_banner layout
 * and fills its headline, body, call-to-action, icon and first image from the ad. It then places
 * the view as the only child of the reading screen's banner container. Each asset view is
 * registered on the UnifiedNativeAdView before setNativeAd, which ties those views to the ad.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.SelectedReadingActivity;

import java.util.List;

import app.common.util.helper.BundleUtils;

public class ReadingNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final SelectedReadingActivity activity;

    public ReadingNativeAdListener(SelectedReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The container appears and the placeholder text drops out of layout.
        activity.googleBannerLayout.setVisibility(View.VISIBLE);
        activity.adTextView.setVisibility(View.GONE);
        // Inflated with a null parent, so the layout's root params are dropped and addView below
        // gives the view the container's default params.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_banner, null);
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // INVISIBLE, so a missing icon still keeps its space and the layout does not shift.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            BundleUtils.loadIcon(nativeAd, (ImageView) adView.getIconView(), adView, 0);
        }
        List<NativeAd.Image> images = nativeAd.getImages();
        // Only the first image is used. With none, the image view keeps whatever the layout gives
        // it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        // Called after every asset view is assigned, so the ad is bound to the finished view.
        adView.setNativeAd(nativeAd);
        // Clearing first means a second loaded ad replaces the previous one instead of stacking
        // under it.
        activity.googleBannerLayout.removeAllViews();
        activity.googleBannerLayout.addView(adView);
    }
}

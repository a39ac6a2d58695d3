/*
 * Runs once for each ad that DownloadsScreenFragment's loader delivers. It sets the holder's
 * banner and fallback text the opposite way from DownloadsAdListener. Then it inflates a fresh ad
 * view, binds the headline, body, call-to-action, icon and first image, and passes the ad to the
 * view. Last, it puts that view in place of whatever the banner held before.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.evmenex.savevideos.alldownloader.R;

import app.common.util.helper.BundleUtils;

import java.util.List;

/**
 * Fills the native ad layout once an ad arrives, swaps it into the holder's banner container, and
 * hides the fallback text.
 */
public class DownloadsNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /**
     * googleNativeBanner and adText must already be set on it, as onCreateView does before it
     * starts the load.
     */
    public final DownloadsScreenFragment holder;
    /**
     * Used only for its layout inflater. It may be a different activity from the one the ad loader
     * was built with.
     */
    public final Activity activity;

    public DownloadsNativeAdListener(DownloadsScreenFragment holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        holder.googleNativeBanner.setVisibility(View.VISIBLE);
        holder.adText.setVisibility(View.GONE);
        // With a null parent, layout_ attributes on the inflated root are not applied, so the
        // banner FrameLayout gives it default layout params in addView.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_banner, null);

        // Asset views are registered before setNativeAd so the SDK can attach clicks and
        // impressions to them.
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.appinstall_headline1));
        unifiedNativeAdView.setImageView(unifiedNativeAdView.findViewById(R.id.appinstall_image));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.appinstall_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.appinstall_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.appinstall_app_icon));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // With no icon the view is made INVISIBLE, so it keeps its space in the layout.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            BundleUtils.loadIcon(unifiedNativeAd, (ImageView) unifiedNativeAdView.getIconView(), unifiedNativeAdView, 0);
        }
        List<NativeAd.Image> images = unifiedNativeAd.getImages();
        // Only the first image is shown. An empty list leaves the image view as inflated.
        if (images.size() > 0) {
            ((ImageView) unifiedNativeAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        // Called only after every asset view has been registered and filled, and before the view
        // is attached to the banner.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);

        // Clears any earlier ad so that repeated loads do not stack views.
        holder.googleNativeBanner.removeAllViews();
        holder.googleNativeBanner.addView(unifiedNativeAdView);
    }
}

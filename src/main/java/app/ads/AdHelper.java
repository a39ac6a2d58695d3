/*
 * Wraps the app's ad calls and two plain HTTP reads. init must run before showAd, which shows the
 * single shared interstitial only once it has loaded. showNativeAd binds a loaded native ad into a
 * freshly inflated layout and swaps it into a screen's slot. fetchVimeoConfig parses a
 * player-config JSON into a title and a quality list. contentLength asks a server for a file's
 * size with a HEAD request. Both reads block, so Android requires them off the main thread.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmenex.savevideos.alldownloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.DownloadItem;
import app.common.util.helper.BundleUtils;
import app.video.browser.core.VimeoConfig;

/**
 * The app's own interstitial, the native-ad slots its screens share, and the two network reads the
 * Vimeo quality picker makes.
 */
public class AdHelper {
    /**
     * This is null until init runs, which is why showAd checks for null.
     */
    public static InterstitialAd interstitialAd;

    /** Starts loading the interstitial that showAd shows. */
    public static void init(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdConfig.interstitialAdUnit);
        // Loading is asynchronous, so isLoaded stays false until the ad arrives. Each init call
        // replaces the previous interstitial with a new one.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the interstitial if one has loaded; otherwise nothing happens. */
    public static void showAd(Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // The flag is set before show, so AdConfig reflects that a full-screen ad covers the
            // app while it is shown.
            AdConfig.fullScreenAdShowing = true;
            interstitialAd.show();
        }
    }

    /** Fills the native ad layout from the ad and puts it in the slot in place of its fallback text. */
    public static void showNativeAd(Activity activity, UnifiedNativeAd ad, FrameLayout slot, View adText) {
        slot.setVisibility(View.VISIBLE);
        adText.setVisibility(View.GONE);
        // The layout is inflated without a parent so it can be added to the slot below. Each call
        // builds a fresh view.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_banner, null);
        // Registering the asset views tells the ad view which child shows which asset. The casts
        // below rely on these ids being a TextView, a Button and ImageViews in the layout.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        // The icon is optional. INVISIBLE rather than GONE keeps its space, so the text does not
        // shift.
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            BundleUtils.loadIcon(ad, (ImageView) adView.getIconView(), adView, 0);
        }
        // Only the first image is shown. With no images, the image view keeps whatever the layout
        // gives it.
        if (ad.getImages().size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(ad.getImages().get(0).getDrawable());
        }
        // The ad is bound after its assets are filled in. The slot is then emptied, so a later
        // load replaces the earlier ad instead of stacking below it.
        adView.setNativeAd(ad);
        slot.removeAllViews();
        slot.addView(adView);
    }

    /**
     * Reads a Vimeo player config: the title from "video" and one item per entry of
     * "request.files.progressive", with its url and quality.
     */
    public static VimeoConfig fetchVimeoConfig(String url) throws IOException {
        // This runs a blocking GET. getInputStream throws IOException on an HTTP error status, and
        // that exception reaches the caller.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // If any of the keys read below is missing, getAsJsonObject or get returns null and
            // the next call throws NullPointerException. A value that is not a string throws from
            // getAsString.
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            VimeoConfig config = new VimeoConfig();
            config.title = root.getAsJsonObject("video").get("title").getAsString();
            // Only progressive files are read, one DownloadItem per entry, in the order the JSON
            // lists them.
            JsonArray files = root.getAsJsonObject("request").getAsJsonObject("files").getAsJsonArray("progressive");
            for (JsonElement file : files) {
                JsonObject entry = file.getAsJsonObject();
                config.formats.add(new DownloadItem(entry.get("url").getAsString(), entry.get("quality").getAsString()));
            }
            return config;
        } finally {
            // disconnect runs even when parsing throws. try-with-resources closes the reader
            // first.
            connection.disconnect();
        }
    }

    /** The size in bytes the server gives for the file, or -1 when it gives none. */
    public static Long contentLength(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // HEAD asks for headers only, so no file bytes are transferred.
            connection.setRequestMethod("HEAD");
            // getContentLengthLong returns -1 when there is no Content-Length header. The long is
            // boxed into a Long on return.
            return connection.getContentLengthLong();
        } finally {
            connection.disconnect();
        }
    }
}

/*
 * Holds app-wide ad settings as mutable static fields that any class can read and change: display
 * flags, a bookmark URL, odds strings and ad unit identifiers. It also has a helper that reports
 * whether an active, connected network exists.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;

public class AdConfig {


    /**
     * Starts true. Because it is public and static, any caller can flip it and every reader sees
     * the change at once.
     */
    public static boolean skipAppOpenAd = true;
    public static  boolean fullScreenAdShowing = false;


    public static String bookmarkUrl;

    // One in N, e.g. "4" is one time in four.
    public static String interstitialOdds = "4";
    public static String rateDialogOdds = "2";
    public static String exitAdOdds = "2";

    public static String bannerAdUnit = "YOUR_BANNER_AD_UNIT_ID";
    public static String nativeSmallAdUnit = "YOUR_NATIVE_AD_UNIT_ID_2";
    public static String nativeExitAdUnit = "YOUR_NATIVE_AD_UNIT_ID_2";
    public static String nativeSettingsAdUnit = "YOUR_NATIVE_AD_UNIT_ID_2";
    public static String nativeHomeAdUnit = "YOUR_NATIVE_AD_UNIT_ID_1";
    public static String appOpenAdUnit = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String interstitialAdUnit = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";
    public static String splashInterstitialAdUnit = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";


    /**
     * Returns true only if an active network exists, is available and is connected. Any exception,
     * such as one from a null context, is logged and yields false.
     */
    public static  boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}

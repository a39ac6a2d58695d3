package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;

public class AdConfig {


    public static boolean adsEnabled = true;
    public static  boolean adLoaded = false;


    public static String adId;

    public static String adRequestType = "4";
    public static String adFormat = "2";
    public static String adPriority = "2";

    public static String bannerAdUnit = "YOUR_BANNER_AD_UNIT_ID";
    public static String nativeAdUnit2 = "YOUR_NATIVE_AD_UNIT_ID_2";
    public static String nativeAdUnit3 = "YOUR_NATIVE_AD_UNIT_ID_2";
    public static String nativeAdUnit4 = "YOUR_NATIVE_AD_UNIT_ID_2";
    public static String nativeAdUnit1 = "YOUR_NATIVE_AD_UNIT_ID_1";
    public static String appOpenAdUnit = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String interstitialAdUnit2 = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";
    public static String interstitialAdUnit1 = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";


    /**
     * Never throws: any failure in the service lookup or network query is printed and treated as
     * offline. Online means an active network exists and reports both available and connected, and
     * the active network is queried again for each of the three checks.
     */
    public static  boolean isNetworkAvailable(Context activity) {
        try {
            ConnectivityManager cm_video = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm_video.getActiveNetworkInfo() != null && cm_video.getActiveNetworkInfo().isAvailable()
                    && cm_video.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}

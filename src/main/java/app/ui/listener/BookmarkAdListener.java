/*
 * Ad listener for the bookmarks screen that reacts only to a failed load, swapping the native ad
 * container for its fallback text.
 */
package app.ui.listener;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.evmenex.savevideos.alldownloader.activity.Bookmark_Activity;

public class BookmarkAdListener extends AdListener {
    private final Bookmark_Activity activity;

    public BookmarkAdListener(Bookmark_Activity activity) {
        this.activity = activity;
    }

    /**
     * When the bookmarks ad fails, its slot is hidden and the fallback text shown.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        // The error code is not read, so every failure is handled the same way.
        activity.google_nativeAdContainer.setVisibility(View.GONE);
        activity.ad_txt.setVisibility(View.VISIBLE);
    }
}

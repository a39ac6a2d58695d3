/*
 * Receives the video links that VideoUrlTask found for a page. When a direct download link is
 * present, it stores that link as the pending download and makes the browser's download button
 * visible, yellow and shaking.
 */
package app.ui.listener;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import java.util.HashMap;

import app.video.saver.core.VideoUrlTask;

public class DownloadButtonListener implements VideoUrlTask.DownloadUrlListener {
    public final MainActivity activity;

    public DownloadButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showDownloadButton(HashMap<String, String> videoMap, String currentUrl) {
        // An empty map leaves the button untouched, as it was before.
        if (!videoMap.isEmpty()) {
            String downloadUrl = videoMap.get("Download");
            // Links containing "proxy" are skipped, so the button only appears for a link used as
            // is.
            if (!downloadUrl.contains("proxy")) {
                // The field is static, so each accepted link replaces the previous pending one.
                MainActivity.pendingUrl = downloadUrl;
                activity.downloadButton.setVisibility(View.VISIBLE);
                Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.downloadButton.setBackgroundResource(R.drawable.browser_download_btn_bg_yel);
                activity.downloadButton.startAnimation(shakeAnimation);
            }
        }
    }
}

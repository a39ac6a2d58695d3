/*
 * Handles downloads that a tab's WebView hands off. The MIME type the WebView reports is replaced
 * by one guessed from the URL's extension, and only video types are kept. A video URL is stored in
 * MainActivity.pendingUrl and the download button is shown and shaken; other downloads are
 * ignored.
 */
package app.browser;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;

import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

public class DownloadHandler implements DownloadListener {

    public final BrowserTab tab;

    public DownloadHandler(BrowserTab tab) {
        this.tab = tab;
    }


    @Override
    public void onDownloadStart(String URL, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        System.out.println("downlaod listeneer is invoked");

        MainActivity activity = (MainActivity) tab.host;

        // For example, ".../clip.mp4" yields "mp4" and then "video/mp4". An unknown extension
        // yields null, so nothing happens even if the server reported a video type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(URL);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimetype = mime.getMimeTypeFromExtension(extension);
        }else{
            mimetype = null;
        }

        if (mimetype != null && mimetype.contains("video")) {

            MainActivity.pendingUrl = URL;
            activity.downloadButton.setVisibility(View.VISIBLE);

            Animation cycle = AnimationUtils.loadAnimation(activity, R.anim.shake);
            activity.downloadButton.setBackgroundResource(R.drawable.browser_download_btn_bg_yel);

            activity.downloadButton.startAnimation(cycle);

        }
    }
}

/*
 * Reacts to a tab's page and resource loads to find downloadable video and keep the browser UI in
 * step. Resource loads on the current tab either start a URL lookup for Dailymotion video pages,
 * or, when a URL's extension maps to a video MIME type, store it in MainActivity.pendingUrl and
 * reveal a shaking download button. Page start clears that pending state and shows progress. Page
 * finish catches numeric Vimeo pages, updates the address field, and either writes history or
 * clears site storage for incognito tabs. State is shared through MainActivity's static fields
 * currentTab, pendingUrl, downloadPending and examinedPage.
 */
package app.browser;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import app.ui.listener.DownloadButtonListener;
import app.BrowserHost;
import app.TabManager;
import app.video.saver.core.VideoUrlTask;

public class BrowserWebViewClient extends WebViewClient {

    /**
     * The tab this client serves. Its host, its active and incognito flags and its url field steer
     * each callback.
     */
    public final BrowserTab tab;

    public BrowserWebViewClient(BrowserTab tab) {
        super();
        this.tab = tab;
    }


    /**
     * Called for each subresource the page requests. Detection runs only while no download is
     * pending and only for the current tab, so background tabs never touch the shared download
     * button.
     */
    @Override
    public void onLoadResource(final WebView view, final String url) {


        // Pages whose URL contains youtube.com, and views with no committed page yet, skip all
        // detection.
        if (view.getUrl() == null || view.getUrl().contains("youtube.com")) {
            return;
        } else {

            if (!MainActivity.downloadPending && view.equals(MainActivity.currentTab)) {

                BrowserHost host = tab.host;

                if (host != null) {

                    MainActivity activity = (MainActivity)host;
                    // Facebook pages get a fixed mobile Chrome user agent. The same override is
                    // repeated in onPageStarted and onPageFinished.
                    if(view.getUrl().toString().contains("facebook.com")){

                        String newUa = "Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36";
                        view.getSettings().setUserAgentString(newUa);
                    }


                    // Vimeo or Dailymotion in either the page URL or the resource URL selects the
                    // lookup branch. Every other resource is checked by its file extension below.
                    if (view.getUrl().toString().contains("vimeo.com") || view.getUrl().toString().contains("dailymotion") || url.contains("vimeo.com") || url.contains("dailymotion")) {


                        // Goes on only when the resource URL contains both "dailymotion" and
                        // "video". Vimeo-only resources therefore do nothing here and are caught
                        // in onPageFinished instead.
                        if (!url.contains("dailymotion") || !url.contains("video")) {
                        } else {

                            // A null user agent restores the WebView default, undoing any earlier
                            // override.
                            view.getSettings().setUserAgentString(null);

                            // Resources whose URL contains any of these substrings never trigger a
                            // lookup.
                            if (url.contains("proxy-001") || url.contains("s.update") || url.contains("sb.scorecardresearch")) {

                            } else {

                                if (url.startsWith("https://youtu.be/") && url.contains("youtube.com")) {
                                } else {
                                    String currentUrl = view.getUrl();

                                    // examinedPage is set before the "video" check, so each page
                                    // is handled only once while it stays the last examined page.
                                    // For example, on a page URL containing /video/, the first
                                    // matching resource starts a VideoUrlTask, and later resources
                                    // on the same page, compared case-insensitively, are skipped.
                                    String examinedPage = activity.examinedPage;
                                    // start fetching the video only for a page that was not fetched yet

                                    if (examinedPage != null && examinedPage.equalsIgnoreCase(currentUrl)) {
                                    } else {
                                        activity.examinedPage = currentUrl;
                                        if (currentUrl != null && currentUrl.contains("video")) {
                                            // The lookup reports back through a
                                            // DownloadButtonListener bound to the activity.
                                            new VideoUrlTask(currentUrl, false, new DownloadButtonListener(activity)).execute();
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        String mimeType = null;
                        // The MIME type comes only from the URL's extension. For example,
                        // ".../clip.mp4" gives "mp4" and then "video/mp4", which shows the button.
                        // An extension with no known type gives null, so nothing happens.
                        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                        if (extension != null) {
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            mimeType = mime.getMimeTypeFromExtension(extension);
                        }
                        System.out.println("MIME TYPe = "+mimeType);
                        if (mimeType != null && mimeType.contains("video")) {
                            // Stores the found URL in the shared pendingUrl, then reveals the
                            // download button with a yellow background and a shake animation.
                            MainActivity.pendingUrl = url;
                            activity.downloadButton.setVisibility(View.VISIBLE);
                            Animation cycle = AnimationUtils.loadAnimation(activity, R.anim.shake);
                            activity.downloadButton.setBackgroundResource(R.drawable.browser_download_btn_bg_yel);
                            activity.downloadButton.startAnimation(cycle);
                        }
                    }



                }
            }
        }
        super.onLoadResource(view, url);
    }



    /**
     * On each finished load, it runs the Vimeo check for the current tab, then sets the address
     * bar and button layout for the host, then does history or incognito cleanup for an active
     * tab.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);


        BrowserHost host = tab.host;

        if (host != null) {

            MainActivity activity = (MainActivity)host;
            if(view.getUrl().toString().contains("facebook.com")){

                String newUa = "Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36";
                view.getSettings().setUserAgentString(newUa);
            }

            if(MainActivity.currentTab != null) {
                if (view.equals(MainActivity.currentTab)) {
                    String vimeoCheck = "vimeo.com/";
                    if (view.getUrl().contains(vimeoCheck)) {
                        String finalUrl = view.getUrl();
                        // Takes the text after the last slash. For example, "vimeo.com/123456"
                        // gives "123456", which matches \d+ and shows the button. A trailing slash
                        // leaves an empty segment, which fails the match.
                        String lastSegment = finalUrl.substring(finalUrl.lastIndexOf("/") + 1);
                        if (lastSegment.matches("\\d+")) {
                            // If pendingUrl already equals this URL, nothing changes. Otherwise,
                            // whether pendingUrl was null or different, it is set to url and the
                            // button is shown and shaken.
                            if(MainActivity.pendingUrl != null && MainActivity.pendingUrl.equals(url)){
                            }else{
                                if (MainActivity.pendingUrl != null && !MainActivity.pendingUrl.equals(url)) {
                                    MainActivity.pendingUrl = url;
                                    activity.downloadButton.setVisibility(View.VISIBLE);
                                    Animation cycle = AnimationUtils.loadAnimation(activity, R.anim.shake);
                                    activity.downloadButton.setBackgroundResource(R.drawable.browser_download_btn_bg_yel);
                                    activity.downloadButton.startAnimation(cycle);
                                } else {
                                    MainActivity.pendingUrl = url;
                                    activity.downloadButton.setVisibility(View.VISIBLE);
                                    Animation cycle = AnimationUtils.loadAnimation(activity, R.anim.shake);
                                    activity.downloadButton.setBackgroundResource(R.drawable.browser_download_btn_bg_yel);
                                    activity.downloadButton.startAnimation(cycle);

                                }
                            }
                        }
                    }
                }
            }

            // A "Home" or empty title clears the address text, shows the main buttons and hides
            // the root layout. Any other title shows the URL and the reverse layout. A null title
            // throws inside the try and is only logged.
            BrowserTab current = TabManager.currentTab();
            current.setIsCurrentTab(true);
            String currentTitle = current.getTitle();
            try {
                if (currentTitle.equals("Home") || currentTitle.isEmpty()) {
                    activity.urlEditText.setText("");
                    activity.mainButtons.setVisibility(View.VISIBLE);
                    MainActivity.rootLayout.setVisibility(View.GONE);
                } else {
                    activity.urlEditText.setText(url);
                    activity.mainButtons.setVisibility(View.GONE);
                    MainActivity.rootLayout.setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (activity.progressBar.isShown())
                activity.progressBar.setVisibility(View.GONE);

        }

        // History writing and cleanup run only for the active tab.
        if (this.tab.active) {
            // Incognito tabs leave no history row. Their cache and this origin's web storage are
            // cleared instead.
            if (this.tab.incognito) {
                this.tab.clearCache(true);
                // Only the web storage of this page's origin is cleared; other tabs keep theirs.
                Uri page = Uri.parse(url);
                WebStorage.getInstance().deleteOrigin(page.getScheme() + "://" + page.getHost() + (page.getPort() != -1 ? ":" + page.getPort() : ""));
            } else {

                String title = view.getTitle();
                // Opens the database for each finished page, inserts one row and closes it again.
                // A null title is stored as "Web Page", a null url as "Home", and the time in
                // epoch milliseconds.
                HistoryDatabase history = new HistoryDatabase(this.tab.context);
                history.writableDb = history.openDatabase();

                ContentValues values = new ContentValues();

                if (title == null) {
                    title = "Web Page";
                }
                values.put("title", title);
                values.put("url", url != null ? url : "Home");
                values.put("time", System.currentTimeMillis());

                history.writableDb.insert("history", null, values);
                history.writableDb.close();

                this.tab.clearCache(true);
            }
            try {
                // The field is left alone while it has focus, so the user's typing is not
                // overwritten. https URLs get a colored prefix, http URLs show as they are, URLs
                // containing "file" keep the field unchanged, and anything else shows "Home". Any
                // exception, such as a null page URL, is silently ignored.
                if (!this.tab.urlField.isFocused()) {
                    if (view.getUrl().contains("https://")) {
                        // The https prefix is wrapped in a green font tag and rendered through
                        // Html.fromHtml. The rest of the URL is escaped first, so it shows unchanged.
                        url = Html.escapeHtml(view.getUrl()).replace("https://", "<font color='#228B22'>https://</font>");
                        this.tab.urlField.setText(Html.fromHtml(url), TextView.BufferType.SPANNABLE);
                        this.tab.urlField.clearFocus();
                    } else if (view.getUrl().startsWith("http://")) {
                        this.tab.urlField.setText(view.getUrl());
                    } else if (!view.getUrl().contains("file")) {
                        this.tab.urlField.setText("Home");
                    }
                }
            } catch (Exception e) {}
            view.clearCache(true);
        }
        super.onPageFinished(view, url);

    }


    /**
     * For the current tab only: shows progress from zero and updates the address text. If the
     * download button is visible, it also clears the pending download, so a video found on the
     * previous page is not offered for the new one.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view.equals(MainActivity.currentTab)) {
            BrowserHost host = tab.host;

            if (host != null) {

                MainActivity activity = (MainActivity)host;
                if(view.getUrl().toString().contains("facebook.com")){

                    String newUa = "Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36";
                    view.getSettings().setUserAgentString(newUa);
                }

                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(0);

                BrowserTab current = TabManager.currentTab();
                current.setIsCurrentTab(true);
                String currentTitle = current.getTitle();
                try {
                    // Unlike onPageFinished, a Home or empty title only clears the text here and
                    // leaves the layout unchanged.
                    if (currentTitle.equals("Home") || currentTitle.isEmpty()) {
                        activity.urlEditText.setText("");

                    } else {
                        activity.urlEditText.setText(url);
                        activity.mainButtons.setVisibility(View.GONE);
                        MainActivity.rootLayout.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (activity.downloadButton.isShown()) {
                    MainActivity.downloadPending = false;
                    activity.downloadButton.setVisibility(View.GONE);
                    MainActivity.pendingUrl = null;


                }
            }
        }
        super.onPageStarted(view, url, favicon);

    }


    /**
     * Passes every request through unchanged.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }


    /**
     * URLs starting with "intent:" return true, so the WebView does not load them and nothing here
     * opens them either. All other URLs return false and load in the WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        if (url.startsWith("intent:")) {
            return true;
        }
        return false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        super.shouldOverrideUrlLoading(view, request);
        // Applies the same rule for the request-based overload. The version check guards the
        // getUrl call, which needs Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (request.getUrl().toString().startsWith("intent:"))
                return true;
        }
        return false;
    }


}

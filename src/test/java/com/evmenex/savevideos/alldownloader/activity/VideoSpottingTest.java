/*
 * Tests how MainActivity's browser spots a downloadable video and what its download button then
 * does. Each test opens a fresh MainActivity after clearing the static state the tests share: the
 * tab list, pendingUrl, the rated flag and Download_service.urlList. Page events are fed to the
 * tab's WebViewClient by hand. A spotted link is stored in MainActivity.pendingUrl and shows
 * downloadButton. The arrow button then starts Download_service, opens a Vimeo quality picker or
 * asks for storage permission. A MockWebServer serves the Dailymotion and Vimeo responses, and the
 * last test checks the preference flags behind the rate prompt.
 */
package com.evmenex.savevideos.alldownloader.activity;

import static com.evmenex.savevideos.alldownloader.TestHelp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.savevideos.alldownloader.Download_service;
import com.evmenex.savevideos.alldownloader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.DownloadItem;
import app.TabManager;
import app.ads.AdHelper;
import app.browser.BrowserTab;
import app.ui.listener.VideoInfoLoader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class VideoSpottingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;
    private BrowserTab tab;
    /**
     * The client the tab registered on its WebView; the tests call it directly to simulate page
     * events.
     */
    private WebViewClient client;

    @Before
    public void openBrowser() {
        // These statics outlive an activity, so values left by an earlier test could arm the
        // button or make a download look already running.
        TabManager.tabs.clear();
        MainActivity.pendingUrl = null;
        MainActivity.appRated = false;
        Download_service.urlList.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new activity must have opened a tab; its WebView is the one the tests load pages
        // into.
        tab = TabManager.currentTab();
        client = shadowOf((WebView) tab).getWebViewClient();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // Restores AsyncTask's normal executor, which the quality test replaces to capture
        // fetches.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /**
     * A visible button means armed; pendingUrl then holds the link it would download.
     */
    private boolean armed() {
        return activity.downloadButton.getVisibility() == View.VISIBLE;
    }

    @Test
    public void videoResourcesArmTheButtonExceptOnYoutubeAndANewPageDisarmsIt() {
        // A resource of a view that has no page yet is passed over.
        client.onLoadResource(new WebView(activity), "https://cdn.example.com/a.mp4");
        assertFalse(armed());
        // Under Robolectric loadUrl only records the URL, which gives the tab the current page
        // that later resources are judged against.
        tab.loadUrl("https://example.com/page");
        // A stylesheet is not a video, so nothing is armed.
        client.onLoadResource(tab, "https://example.com/style.css");
        assertFalse(armed());
        client.onLoadResource(tab, "https://cdn.example.com/a.mp4");
        // Each video resource replaces pendingUrl, so the last one seen wins.
        client.onLoadResource(tab, "https://cdn.example.com/b.webm");
        assertTrue(armed());
        assertEquals("https://cdn.example.com/b.webm", MainActivity.pendingUrl);

        // Starting a YouTube page clears the link and hides the button, and later video resources
        // on that page are passed over.
        client.onPageStarted(tab, "https://m.youtube.com/watch?v=1", null);
        assertFalse(armed());
        assertNull(MainActivity.pendingUrl);
        tab.loadUrl("https://m.youtube.com/watch?v=1");
        client.onLoadResource(tab, "https://cdn.example.com/c.mp4");
        assertFalse(armed());
    }

    @Test
    public void aDailymotionVideoPageIsReadOnceAndItsDownloadLinkArmsTheButton() throws Exception {
        // Two qualities, the first with JSON-escaped slashes; the 720 entry is expected, in its
        // unescaped form.
        String qualities = "\"qualities\":{\"380\":[{\"type\":\"video\\/mp4\",\"url\":\"https:\\/\\/cdn.example.com\\/380.mp4\"}],"
                + "\"720\":[{\"type\":\"video/mp4\",\"url\":\"https://cdn.example.com/720.mp4\"}]}";
        server.enqueue(new MockResponse().setBody("<html><script>var p={" + qualities + "};</script></html>"));
        // Serves the x8 page; after it is read, pendingUrl must still hold the x7 link.
        server.enqueue(new MockResponse().setBody("{\"qualities\":{\"480\":[{\"type\":\"video/mp4\",\"url\":\"https://proxy-002.example.com/480.mp4\"}]}}"));
        server.start();
        tab.loadUrl(server.url("/dailymotion/video/x7").toString());
        // A player script of the current video triggers a background read of the page; the test
        // waits until that read sets pendingUrl.
        client.onLoadResource(tab, "https://www.dailymotion.com/player/video/x7.js");
        idleUntil(() -> MainActivity.pendingUrl != null);
        assertEquals("https://cdn.example.com/720.mp4", MainActivity.pendingUrl);
        assertTrue(armed());
        // A second resource of the same video sends no new request, so the page is read once per
        // video.
        client.onLoadResource(tab, "https://www.dailymotion.com/player/video/x7.css");
        assertEquals(1, server.getRequestCount());

        tab.loadUrl(server.url("/dailymotion/video/x8").toString());
        client.onLoadResource(tab, "https://www.dailymotion.com/player/video/x8.js");
        // Waits for the x8 request, then gives its background work a moment and runs the main
        // looper, so any posted result lands before the check.
        idleUntil(() -> server.getRequestCount() == 2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://cdn.example.com/720.mp4", MainActivity.pendingUrl);
    }

    @Test
    public void vimeoVideoPagesAndVideoDownloadRequestsArmTheButton() {
        // A Vimeo page that is not a video page leaves the button unarmed.
        tab.loadUrl("https://vimeo.com/channels");
        client.onPageFinished(tab, "https://vimeo.com/channels");
        assertFalse(armed());
        tab.loadUrl("https://vimeo.com/123456");
        // Vimeo is spotted on page finish, and the page URL itself becomes pendingUrl.
        client.onPageFinished(tab, "https://vimeo.com/123456");
        assertTrue(armed());
        assertEquals("https://vimeo.com/123456", MainActivity.pendingUrl);

        // The zip download leaves the link alone; the .mp4 one replaces it even though its type is
        // octet-stream, so the URL decides, not the MIME type.
        shadowOf((WebView) tab).getDownloadListener().onDownloadStart("https://example.com/file.zip", "", "", "application/zip", 10);
        assertEquals("https://vimeo.com/123456", MainActivity.pendingUrl);
        shadowOf((WebView) tab).getDownloadListener().onDownloadStart("https://example.com/clip.mp4", "", "", "application/octet-stream", 10);
        assertEquals("https://example.com/clip.mp4", MainActivity.pendingUrl);
    }

    @Test
    public void theButtonStartsTheDownloadOnceAndAsksForStorageFirst() {
        // With the permission granted, the click can go straight to the service.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.loadUrl("https://example.com/page");
        client.onLoadResource(tab, "https://cdn.example.com/a.mp4");
        activity.downloadArrowButton.performClick();
        // The service gets the video link as key and the page URL as videoName; afterwards the
        // link is cleared and the button hidden.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Download_service.class.getName(), started.getComponent().getClassName());
        assertEquals("https://cdn.example.com/a.mp4", started.getStringExtra("key"));
        assertEquals("https://example.com/page", started.getStringExtra("videoName"));
        assertNull(MainActivity.pendingUrl);
        assertFalse(armed());

        // A link already in the service's list makes the next click start nothing and only show a
        // toast.
        Download_service.urlList.add("https://cdn.example.com/a.mp4");
        client.onLoadResource(tab, "https://cdn.example.com/a.mp4");
        activity.downloadArrowButton.performClick();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("this file is Already downlaoding", ShadowToast.getTextOfLatestToast());
        assertFalse(armed());

        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Denied with no rationale due, the permission is requested with code 1000.
        activity.startDownload("https://cdn.example.com/b.mp4", "");
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Once a rationale should be shown, an explaining dialog appears instead; no service
        // starts in either case.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.startDownload("https://cdn.example.com/b.mp4", "");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void vimeoQualitiesBecomeRowsWithSizesAndARowStartsItsDownload() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Runnable> fetches = new ArrayList<>();
        // Captures AsyncTask work instead of running it, so the click's fetch can be counted but
        // never runs.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        // A Vimeo page link makes the click open a progress dialog and queue one fetch instead of
        // a download.
        MainActivity.pendingUrl = "https://vimeo.com/123456";
        activity.downloadArrowButton.performClick();
        assertEquals(1, fetches.size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Back to the normal executor, so the size lookups the picker starts do run.
        ShadowPausedAsyncTask.overrideExecutor(null);

        // Config JSON with a title and two progressive files, then one response per file carrying
        // only a Content-Length of 5242880 bytes.
        server.enqueue(new MockResponse().setBody("{\"video\":{\"title\":\"Sea\"},\"request\":{\"files\":{\"progressive\":["
                + "{\"url\":\"" + server.url("/360.mp4") + "\",\"quality\":\"360p\"},"
                + "{\"url\":\"" + server.url("/720.mp4") + "\",\"quality\":\"720p\"}]}}}"));
        server.enqueue(new MockResponse().setHeader("Content-Length", 5242880));
        server.enqueue(new MockResponse().setHeader("Content-Length", 5242880));
        // The task's two UI steps are called directly, with fetchVimeoConfig run on the test
        // thread against the mock config URL.
        MainActivity.VimeoFetchTask task = activity.new VimeoFetchTask();
        task.onPreExecute();
        task.onPostExecute(AdHelper.fetchVimeoConfig(server.url("/video/123456/config").toString()));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The quality rows share a parent with the title field; the 720p row is its child at index
        // 3.
        ViewGroup rows = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.down_edit).getParent());
        assertEquals("Sea", ((TextView) picker.findViewById(R.id.down_edit)).getText().toString());
        View row720 = rows.getChildAt(3);
        assertEquals("720p", ((TextView) row720.findViewById(R.id.tv_pixel_quality)).getText().toString());
        // The size arrives later from a lookup of the file URL: 5242880 bytes is 5 × 1024 × 1024,
        // shown as 05.00MB.
        idleUntil(() -> ((TextView) row720.findViewById(R.id.tv_video_size)).getText().toString().endsWith("MB"));
        assertEquals("05.00MB", ((TextView) row720.findViewById(R.id.tv_video_size)).getText().toString());

        // Picking a row starts the service with that quality's URL and closes the picker.
        row720.performClick();
        assertEquals(server.url("/720.mp4").toString(), shadowOf(app).getNextStartedService().getStringExtra("key"));
        assertFalse(picker.isShowing());

        task = activity.new VimeoFetchTask();
        task.onPreExecute();
        // A null config, as from a failed fetch, ends in the error toast.
        task.onPostExecute(null);
        assertEquals("Something went wrong please Try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQualitysPreviewFrameIsReadOffTheMainThread() throws Exception {
        // Registers a 4×4 frame for the URL so the frame lookup has something to return.
        ShadowMediaMetadataRetriever.addFrame("https://cdn.example.com/720.mp4", new HashMap<>(), 2, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        LinearLayout row = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.vimeo_list_item, null);
        ImageView thumb = new ImageView(activity);
        // The size is handed in directly and shown at once as 05.00MB, while the thumbnail is only
        // set after the frame is read in the background, so it is still null right after.
        new VideoInfoLoader(null, row, new DownloadItem("https://cdn.example.com/720.mp4", "720p"), thumb).onPostExecute(5242880L);
        assertEquals("05.00MB", ((TextView) row.findViewById(R.id.tv_video_size)).getText().toString());
        assertNull(thumb.getDrawable());
        idleUntil(() -> thumb.getDrawable() != null);
        assertEquals(4, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void theRatePromptShowsEverySecondDownloadUntilRated() {
        // In each round the first call only sets FiftyFlag, and the second shows the prompt, so it
        // appears on every second call; round 0 cancels and round 1 rates.
        for (int round = 0; round < 2; round++) {
            activity.showRateDialog();
            // The prompt's work is delayed, so a second of fake time passes after each call.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FiftyFlag", false));
            activity.showRateDialog();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog rate = ShadowDialog.getLatestDialog();
            assertTrue(rate.isShowing());
            rate.findViewById(round == 0 ? R.id.tvRateCancel : R.id.tvRateNow).performClick();
        }
        // Rate now sets FullStatus and opens the store page for this package through a market URI.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FullStatus", false));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getData().toString());
        // After rating, two more calls show nothing and the last prompt stays closed.
        Dialog last = ShadowDialog.getLatestDialog();
        activity.showRateDialog();
        activity.showRateDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(last.isShowing());
    }
}

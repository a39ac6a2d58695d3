/*
 * Drives the real Download_service under Robolectric against a local MockWebServer that serves a
 * patterned 300,000-byte body slowly. Each test starts a download through
 * MainActivity.startDownload, runs the service intent the activity sent, and polls the in-progress
 * rows and the service's static lists with await. Transfers run on real threads, while main-thread
 * work runs only when idle advances the paused looper, so await sleeps and idles in turn. Static
 * collections in Download_service and DownloadRegistry outlive a test and are cleared first.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmenex.savevideos.alldownloader.Download_service;
import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.config.DownloadRegistry;
import app.core.DownloadStatus;
import app.ui.listener.ProgressFragment;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

/**
 * Downloads started as MainActivity starts them, served from loopback, watched on the downloads
 * screen's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * The bytes follow i % 251, so a resumed download that writes at a wrong offset, or skips or
     * repeats any run whose length is not a multiple of 251, no longer passes assertArrayEquals.
     */
    private static final byte[] VIDEO = new byte[300_000];
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds the /fail/ paths already broken once; a second request to the same path is served
     * whole.
     */
    private final Set<String> failed = new HashSet<>();
    /**
     * Built on the first start and reused afterwards, so later downloads reach the same service
     * instance.
     */
    private ServiceController<Download_service> service;
    private MainActivity main;

    static {
        for (int i = 0; i < VIDEO.length; i++) {
            VIDEO[i] = (byte) (i % 251);
        }
    }

    @Before
    public void setUp() throws Exception {
        // These collections are static and would otherwise carry rows from an earlier test into
        // this one.
        Download_service.urlList.clear();
        Download_service.idList.clear();
        Download_service.fileNames.clear();
        Download_service.percents.clear();
        Download_service.progressTexts.clear();
        Download_service.statuses.clear();
        Download_service.pausedByUser.clear();
        Download_service.downloadCount = 0;
        DownloadRegistry.getInstance().tasks.clear();
        // As on a device, the public Downloads folder is the one under the storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Serves VIDEO slowly from the Range's first byte ("/whole/" ignores it); "/fail/" breaks
        // off once.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getPath().startsWith("/whole/") ? null : request.getHeader("Range");
                // Only the open form "bytes=N-" is expected: "bytes=131072-" keeps the digits
                // 131072 and the body starts there, whereas an end bound's digits would be joined
                // onto the start's.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                // A ranged request gets 206 with the tail of the body; any other request gets 200
                // with the whole body. The throttle sends 64 KiB and then waits 300 ms, so 300,000
                // bytes take five bursts, about 1.5 s, which is long enough to see a partial row
                // and pause it.
                MockResponse response = new MockResponse().setResponseCode(range == null ? 200 : 206)
                        .setBody(new Buffer().write(VIDEO, from, VIDEO.length - from))
                        .throttleBody(65536, 300, TimeUnit.MILLISECONDS);
                // Set.add returns true only the first time, so each /fail/ path breaks off
                // mid-body on its first request alone.
                if (request.getPath().startsWith("/fail/") && failed.add(request.getPath())) {
                    response.setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
                }
                return response;
            }
        });
        server.start();
        // setup runs create, start and resume; clicking main_progress then opens the downloads
        // screen whose list the rows are read from.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_progress).performClick();
        // Lets the fragment transaction run, so progress_ly_listview exists before any test looks
        // it up.
        idle();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void idle() {
        // Advances the paused main looper by 100 ms and runs whatever became due, such as posted
        // list refreshes and toasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts a download as MainActivity does and hands the intent to the service. */
    private void start(String path, String name) {
        main.startDownload(server.url(path).toString(), name);
        startService();
    }

    private void startService() {
        // Pops the intent that startDownload sent; a null here would mean no service start was
        // requested.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        if (service == null) {
            service = Robolectric.buildService(Download_service.class, intent).create();
        }
        // Delivers the intent through onStartCommand with flags 0 and start id 1.
        service.withIntent(intent).startCommand(0, 1);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Makes at most 300 rounds of a 50 ms real sleep plus 100 ms of looper time, about 15 s of
        // wall time, before the last check fails the test.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.call());
    }

    private ListView list() {
        return main.findViewById(R.id.progress_ly_listview);
    }

    private void click(int row, int button) {
        // Rows are the ListView's drawn children, so row is a position among the visible rows.
        list().getChildAt(row).findViewById(button).performClick();
        idle();
    }

    private static File file(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Download/DOWNLOADER/" + name);
    }

    private static DownloadTask task(int row) {
        // A row's id comes from idList at the same index, and the registry maps that id to its
        // task.
        return DownloadRegistry.getInstance().tasks.get(Download_service.idList.get(row));
    }

    private ProgressBar progressBar() {
        return list().getChildAt(0).findViewById(R.id.progresss_progressBar);
    }

    private boolean running(int rows) {
        // Checks the row count first; the first download counts as running once its percent is
        // above 0.
        return list().getChildCount() == rows && Download_service.percents.get(0) > 0;
    }

    @Test
    public void downloadRunsToTheEndWhileItsRowShowsProgress() throws Exception {
        start("/v/a.mp4", "clip");
        await(() -> list().getChildCount() == 1 && progressBar().getProgress() > 0);
        View row = list().getChildAt(0);
        int percent = progressBar().getProgress();
        // The throttle keeps the transfer going, so the bar is caught below 100.
        assertTrue(percent < 100);
        assertEquals(percent + "%", ((TextView) row.findViewById(R.id.progresss_total_percent_downloaded)).getText());
        assertTrue(((TextView) row.findViewById(R.id.progresss_total_downloaded)).getText().toString().endsWith(" MB / 0.3 MB"));

        await(() -> list().getChildCount() == 0);
        assertArrayEquals(VIDEO, Files.readAllBytes(file("clip.mp4").toPath()));
        // The test expects bytes to be written to name + ".temp" and that file to be gone after
        // completion.
        assertFalse(file("clip.mp4.temp").exists());
        assertTrue(Download_service.idList.isEmpty());
        // The completion event shows up in Robolectric's log under the FirebaseAnalytics tag; the
        // prefix is spelled as the app logs it.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("dowloadComplete")));
        // With no downloads left, the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** Pauses the running row, checks the bytes it kept and resumes it to the end. */
    private void pauseAndResume() throws Exception {
        await(() -> running(1));
        DownloadTask task = task(0);
        click(0, R.id.pause_btn_progress);
        // The pause is complete only once the task's future has finished.
        await(() -> task.future.isDone());
        assertEquals(DownloadStatus.PAUSED, task.status);
        long kept = new File(task.savePath, task.fileName + ".temp").length();
        // Strictly between 0 and 300,000 bytes, so resuming has a real offset to send.
        assertTrue(kept > 0 && kept < VIDEO.length);
        click(0, R.id.play_btn_progress);
        await(() -> Download_service.idList.isEmpty());
        // Discards the first request, the one from the original start; the next request is the
        // resume.
        server.takeRequest();
        assertEquals("bytes=" + kept + "-", server.takeRequest().getHeader("Range"));
    }

    @Test
    public void pausedRowResumesFromTheBytesItHas() throws Exception {
        start("/v/b.mp4", "b");
        pauseAndResume();
        assertArrayEquals(VIDEO, Files.readAllBytes(file("b.mp4").toPath()));
    }

    @Test
    public void resumeFromAServerWithoutRangesStartsOver() throws Exception {
        // The server answers the resume with 200 and the whole body; the file can match only if
        // the kept bytes are dropped rather than appended to.
        start("/whole/h.mp4", "h");
        pauseAndResume();
        assertArrayEquals(VIDEO, Files.readAllBytes(file("h.mp4").toPath()));
    }

    @Test
    public void stoppedRowIsCancelledAndItsFileRemoved() throws Exception {
        start("/v/c.mp4", "c");
        await(() -> running(1));
        DownloadTask task = task(0);
        // The close button asks for confirmation first; the dialog's positive button confirms.
        click(0, R.id.close_download_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancelling must end the task, delete the .temp file and remove the row.
        await(() -> task.future.isDone() && !file("c.mp4.temp").exists() && list().getChildCount() == 0);
        assertEquals(DownloadStatus.CANCELLED, task.status);
        assertTrue(Download_service.idList.isEmpty());
        assertFalse(file("c.mp4").exists());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void onlyOneDownloadRunsAtATime() throws Exception {
        start("/v/d.mp4", "d");
        start("/v/e.mp4", "e");
        // e gets a row at once but waits as PAUSED while d runs.
        await(() -> running(2) && Downloader.getStatus(Download_service.idList.get(1)) == DownloadStatus.PAUSED);
        // The leading space is part of the toast text.
        assertEquals(" download paused", ShadowToast.getTextOfLatestToast());
        assertEquals(DownloadStatus.RUNNING, task(0).status);
        // Redraws the rows so that row 1's buttons match its PAUSED state before play is clicked.
        ProgressFragment.adapter.notifyDataSetChanged();
        idle();
        click(1, R.id.play_btn_progress);
        // Play on a waiting row is refused while another download runs, and the row stays paused.
        assertEquals("No. of Downloads Limit Reached !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(DownloadStatus.PAUSED, task(1).status);

        // No further click is made, so e must start by itself once d finishes.
        await(() -> Download_service.idList.isEmpty());
        assertArrayEquals(VIDEO, Files.readAllBytes(file("d.mp4").toPath()));
        assertArrayEquals(VIDEO, Files.readAllBytes(file("e.mp4").toPath()));
    }

    @Test
    public void failedDownloadWithANetworkLosesItsRow() throws Exception {
        start("/fail/f.mp4", "f");
        // Ends with no row, a toast, and neither file, so the failure is not retried even though a
        // retry of this path would be served whole.
        await(() -> Download_service.idList.isEmpty());
        assertEquals("Something went wrong ! try again", ShadowToast.getTextOfLatestToast());
        assertFalse(file("f.mp4.temp").exists());
        assertFalse(file("f.mp4").exists());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void failedDownloadWithoutANetworkKeepsItsRowWhichRestarts() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start("/fail/g.mp4", "g");
        // A failure without a network leaves the status UNKNOWN and keeps the row and its .temp
        // file.
        await(() -> Downloader.getStatus(Download_service.idList.get(0)) == DownloadStatus.UNKNOWN);
        assertEquals("check network", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list().getChildCount());
        assertTrue(file("g.mp4.temp").exists());

        click(0, R.id.play_btn_progress);
        // Play is refused while there is still no network.
        assertEquals("Check Connection !!!", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The row binds the state it had when last drawn: the next refresh shows it as UNKNOWN.
        ProgressFragment.adapter.notifyDataSetChanged();
        idle();
        // With the network back, play drops the row and its .temp file and requests a fresh
        // service start.
        click(0, R.id.play_btn_progress);
        assertTrue(Download_service.idList.isEmpty());
        assertFalse(file("g.mp4.temp").exists());
        // Runs that queued start; the retry of /fail/g.mp4 is served whole because failed already
        // holds the path.
        startService();
        await(() -> Download_service.idList.isEmpty() && file("g.mp4").exists());
        assertArrayEquals(VIDEO, Files.readAllBytes(file("g.mp4").toPath()));
    }

    @Test
    public void aStartWithoutALinkOrARestartWithoutAnIntentAddsNoRow() {
        // An intent with no extras carries no link.
        service = Robolectric.buildService(Download_service.class, new Intent()).create();
        service.startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // A null intent, as the system delivers on a restart, must give START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, service.get().onStartCommand(null, 0, 2));
        assertTrue(Download_service.urlList.isEmpty() && Download_service.percents.isEmpty());
    }

    @Test
    public void nameLeavingTheFolderIsGuessedFromTheUrl() throws Exception {
        // "../i" would leave the download folder, so the name comes from the url's last segment,
        // i.mp4, and is recorded before the transfer ends.
        start("/v/i.mp4", "../i");
        assertEquals("i.mp4", Download_service.fileNames.get(0));
        await(() -> Download_service.idList.isEmpty());
        assertTrue(file("i.mp4").exists());
    }
}

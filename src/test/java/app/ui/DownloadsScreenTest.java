/*
 * Builds MainActivity with storage granted, opens the downloads screen the way the bottom bar
 * does, and finds it in the fragment manager under the tag "progress". Completed-tab tests write
 * files into the download folder before opening the screen, since that list is read from the
 * folder, and idle lets fragment transactions, tab switches and posted work run. The tests cover
 * the tabs, the delete-all button, the drawer lock, the permission prompts, a single list
 * receiver, and the screen's return after a saved and restored activity.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evmenex.savevideos.alldownloader.Download_service;
import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.VDApp;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;
import com.evmenex.savevideos.alldownloader.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import app.ui.listener.DownloadsScreenFragment;

/**
 * The downloads screen as the bottom bar opens it over MainActivity: its two tabs and the
 * completed downloads read from the download folder.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsScreenTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // Static service state, cleared so that no row from another test is present.
        Download_service.idList.clear();
        Download_service.downloadCount = 0;
        shadowOf(app).grantPermissions(STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private long receivers() {
        // Counts the receivers whose filter has the action "downloadServcAdapter_", spelled as the
        // app registers it.
        return shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction("downloadServcAdapter_")).count();
    }

    @Test
    public void reopenedScreenKeepsOneListReceiverAndComesBackWhenTheSystemRestoresIt() {
        open();
        // Closing must unregister the receiver that the first opening registered.
        main.onBackPressed();
        idle();
        DownloadsScreenFragment screen = open();
        showCompleted(screen);
        screen.tabLayout.getTabAt(0).select();
        idle();
        // One receiver after reopening and switching tabs both ways means closing removed the
        // first one and tab changes added none.
        assertEquals(1, receivers());

        Bundle state = new Bundle();
        // Saves the state and tears the activity down, as the system does before recreating it.
        controller.saveInstanceState(state).pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        idle();
        // The restored fragment manager brings the screen back under its tag without any click.
        assertNotNull(main.fragmentManager.findFragmentByTag("progress"));
    }

    private static void idle() {
        // Runs one second of posted main-thread work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private DownloadsScreenFragment open() {
        main.findViewById(R.id.main_progress).performClick();
        idle();
        return (DownloadsScreenFragment) main.fragmentManager.findFragmentByTag("progress");
    }

    private void showCompleted(DownloadsScreenFragment screen) {
        screen.tabLayout.getTabAt(1).select();
        idle();
    }

    private View completedEmptyView() {
        return main.findViewById(R.id.completed_download_empty_view_container);
    }

    private static File video(String name, int size, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Download/DOWNLOADER/" + name);
        // Creates DOWNLOADER and its parent folders on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // The modified time is what orders the completed list.
        file.setLastModified(modified);
        // Registers a duration for this file's uri, so the metadata retriever answers for a body
        // of zeros.
        ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(file).toString(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        return file;
    }

    @Test
    public void bottomBarOpensTheTwoTabScreen() {
        DownloadsScreenFragment screen = open();
        // The opened fragment is also kept as VDApp.instance.downloadsScreen.
        assertSame(screen, VDApp.instance.downloadsScreen);
        // The left drawer stays locked shut while the screen is shown.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.drawerLayout.getDrawerLockMode(Gravity.START));
        assertEquals(2, screen.tabLayout.getTabCount());
        assertEquals("In Progress", screen.tabLayout.getTabAt(0).getText());
        assertEquals("Completed", screen.tabLayout.getTabAt(1).getText());
        // With no downloads, the in-progress tab shows its empty view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.pr_empty_view_container).getVisibility());
        // The delete-all button is shown only on the Completed tab.
        assertEquals(View.GONE, DownloadsScreenFragment.allVideoDeleteButton.getVisibility());
        showCompleted(screen);
        assertEquals(View.VISIBLE, DownloadsScreenFragment.allVideoDeleteButton.getVisibility());
        screen.tabLayout.getTabAt(0).select();
        assertEquals(View.GONE, DownloadsScreenFragment.allVideoDeleteButton.getVisibility());

        screen.settingLayout.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAndHomeCloseTheScreen() {
        open();
        main.onBackPressed();
        idle();
        assertNull(main.fragmentManager.findFragmentByTag("progress"));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, main.drawerLayout.getDrawerLockMode(Gravity.START));
        assertTrue(shadowOf(MainActivity.currentTab).wasOnResumeCalled());

        open();
        // The home button closes the screen in the same way and unlocks the drawer.
        main.findViewById(R.id.main_home).performClick();
        idle();
        assertNull(main.fragmentManager.findFragmentByTag("progress"));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, main.drawerLayout.getDrawerLockMode(Gravity.START));
    }

    @Test
    public void completedTabListsTheFolderVideosNewestFirstAndDeletesThemAll() throws Exception {
        long now = System.currentTimeMillis();
        File older = video("older.mp4", 2048, now - 60_000);
        File newer = video("newer.mp4", 3072, now);
        // Not a video, so it is left out of the list of two.
        video("notes.txt", 10, now);
        showCompleted(open());
        RecyclerView list = main.findViewById(R.id.rv_downlaods_completed);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("newer.mp4", ((TextView) first.findViewById(R.id.name)).getText());
        // 3072 bytes / 1024 = 3.00, printed with two decimals and "Kb".
        assertEquals("3.00 Kb", ((TextView) first.findViewById(R.id.size)).getText());
        assertEquals("older.mp4", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText());
        // The thumbnail loads off the main thread, so this waits up to 50 rounds of 100 ms.
        for (int i = 0; i < 50 && ((ImageView) first.findViewById(R.id.img)).getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(((ImageView) first.findViewById(R.id.img)).getDrawable());

        DownloadsScreenFragment.allVideoDeleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, completedEmptyView().getVisibility());
        assertEquals("Video cleared", ShadowToast.getTextOfLatestToast());
        // Both deleted paths were handed to MediaScannerConnection.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList(older.getAbsolutePath(), newer.getAbsolutePath())));
    }

    /** Answers the permission request that is open, as the system's dialog does. */
    private void answer(int result) {
        // Robolectric runs requestPermissions as an activity started for result; this takes that
        // request.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        // The extras are the ones the platform's permission dialog returns; both permissions get
        // the same result, which the activity receives as its permission callback.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
        idle();
    }

    @Test
    public void withoutStoragePermissionTheCompletedTabAsksForIt() {
        shadowOf(app).denyPermissions(STORAGE);
        DownloadsScreenFragment screen = open();
        // Opening the screen asks for both permissions at once, in STORAGE order.
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("Permittion denied downlaods cannot be loaded", ShadowToast.getTextOfLatestToast());

        // With a rationale due, switching to Completed shows an explanation dialog before asking
        // again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        showCompleted(screen);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Read Permittion required", shadowOf(rationale).getTitle());
        // Its positive button sends a new permission request, which is answered below.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(app).grantPermissions(STORAGE);
        answer(PackageManager.PERMISSION_GRANTED);
        // The folder holds no videos, so a granted answer shows the empty view.
        assertEquals(View.VISIBLE, completedEmptyView().getVisibility());
    }
}

/*
 * Checks the exit screen MainActivity opens on Back from home. With the more-apps list loaded from
 * the local server and one listed package installed, BackActivity shows only the apps not
 * installed, links each to its store page, and finishes on its buttons. setUp resets the static
 * tab list and moreApps and points baseUrl at a new server, so each test starts from an empty
 * list; tearDown stops that server.
 */
package com.evmenex.savevideos.alldownloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmenex.savevideos.alldownloader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.TabManager;
import moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    private MoreAppsServer server;

    @Before
    public void setUp() throws Exception {
        TabManager.tabs.clear();
        MainActivity.moreApps = new ArrayList<>();
        server = new MoreAppsServer(new File("stubs/moreapps/apps.json"));
        MainActivity.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void backOnHomeOpensExitScreenWithTheAppsNotInstalled() throws Exception {
        // Installing com.example.radio in the shadow package manager makes it an installed app, so
        // the exit screen can leave it out of the grid.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.radio";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits, about five seconds at most, until at least two apps have arrived, since the list
        // is fetched off the main thread and delivered through the looper.
        for (int i = 0; i < 100 && MainActivity.moreApps.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.onBackPressed();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), opened.getComponent().getClassName());

        BackActivity back = Robolectric.buildActivity(BackActivity.class, opened).setup().get();
        // One second of fake time runs any work BackActivity posted with a delay before its views
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, back.llmore.getVisibility());
        RecyclerView grid = back.recycler_view;
        assertEquals(2, grid.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for an unbound position; setup() has already
        // laid out the grid, so both items have holders.
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Example Weather", ((TextView) second.findViewById(R.id.rv_textView)).getText().toString());

        second.findViewById(R.id.btn_ins).performClick();
        // The install button opens the Play Store details page for the item's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.weather",
                shadowOf(back).getNextStartedActivity().getDataString());
        // The logged event name ends in _1 for the item at position 1.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("more_app_on_click_1 ")));

        back.ratuse.performClick();
        // The rating button opens the market: URI for the app's own package.
        assertEquals("market://details?id=" + back.getPackageName(), shadowOf(back).getNextStartedActivity().getDataString());
        back.btnno.performClick();
        assertTrue(back.isFinishing());
    }

    @Test
    public void withNoAppsTheSectionIsHiddenAndYesClosesTheApp() {
        // Built with no intent and with moreApps emptied in setUp, so the more-apps section is
        // GONE.
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        assertEquals(View.GONE, back.llmore.getVisibility());
        back.btnyes.performClick();
        assertTrue(back.isFinishing());
    }
}

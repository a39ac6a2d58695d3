/*
 * Drives a full launch under Robolectric and asserts nothing. It first points MainActivity's
 * static baseUrl at a local more-apps server, then builds SplashActivity from the package's
 * launcher intent and advances the main looper so the splash's delayed work runs. The activity the
 * splash started becomes the intent for MainActivity. The run then polls until MainActivity's
 * static moreApps list fills or about five seconds pass, prints every visible non-empty text, and
 * renders the decor view into a PNG. baseUrl is assigned before any activity exists, so both
 * activities already see the local server's address.
 */
package com.evmenex.savevideos.alldownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;
import com.evmenex.savevideos.alldownloader.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import moreapps.MoreAppsServer;

/**
 * The start, not a test: Robolectric plays the host. It launches the app from its launcher intent,
 * lets the splash's timers run and follows its hand-over into MainActivity (starting MainActivity
 * itself when the splash's package check refuses), then prints the texts the screen shows and
 * saves a screenshot to target/screens/main.png. The more-apps list comes from the stand-in server
 * in stubs/, started here on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch {

    @Test
    public void start() throws Exception {
        // The server reads its answer from the JSON file under stubs/; the path is relative to the
        // working directory the run starts in.
        MoreAppsServer server = new MoreAppsServer(new File("stubs/moreapps/apps.json"));
        MainActivity.baseUrl = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity the manifest marks as the launcher, so
        // the run starts where a tap on the icon would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent next;
        try {
            Robolectric.buildActivity(SplashActivity.class, launch).setup();
            // Eight seconds of fake time on the paused main looper runs every message the splash
            // posted with a delay up to that span; no real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            // This is null if the splash started nothing within that span.
            next = shadowOf(app).getNextStartedActivity();
        } catch (RuntimeException refused) {
            System.out.println("SplashActivity refused to start (its package check): " + refused);
            next = new Intent(app, MainActivity.class);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Polls up to 50 times at 100 ms, about five seconds, because the list is filled from
        // another thread, and callbacks posted back to the main looper run only when it is idled.
        for (int i = 0; i < 50 && MainActivity.moreApps.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The count is printed even when it is still zero after the wait.
        System.out.println("More apps from " + MainActivity.baseUrl + ": " + MainActivity.moreApps.size());

        View screen = main.getWindow().getDecorView();
        System.out.println("The screen shows:");
        printTexts(screen);
        // The size comes from the Config qualifier: at xhdpi, 2 px per dp, the 360 dp width gives
        // a bitmap 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw() rasterise real pixels into the bitmap; the legacy mode
        // does not.
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/main.png");
        // mkdirs creates target/screens on the first run; an existing directory is fine, and its
        // result is not checked.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks the tree depth-first in child order, so texts print in hierarchy order. A view that is
     * not shown returns at once, which skips its whole subtree, since none of its descendants are
     * shown either.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped; buttons and edit fields print too, since they extend
        // TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

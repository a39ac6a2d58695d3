/*
 * Drives the status saver end to end under Robolectric. Files written into fake external storage
 * fill three tabbed pages of StoryActivity: status images, status videos and saved images.
 * Clicking an item opens the image, saved-image or player screen. ImageActivity resolves its
 * Position extra against the static MediaRegistry.items list that the status-image page fills, so
 * that list and FileProvider's static cache are reset before each test. The helpers build the
 * story screen, find a page's root view by fragment class, and check the kind of the next started
 * activity or share intent.
 */
package com.evmenex.savevideos.alldownloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evmenex.savevideos.alldownloader.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import app.ui.listener.StatusVideosFragment;
import app.ui.listener.SavedImagesFragment;
import app.ui.listener.StatusImagesFragment;
import app.ui.listener.MediaRegistry;

/** The status saver, from the WhatsApp shortcut to the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the status pages list; the first test puts two images and one video here.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "Whatsapp/Media/.Statuses");
    /**
     * Where saving an image copies it, and what the History page lists.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "All Video Downloader/StatusImages");

    @Before
    public void reset() {
        // The registry is static, so entries left by an earlier test would shift the positions the
        // Position extra points at.
        MediaRegistry.items.clear();
        // FileProvider keeps the first test's external storage folder in a static cache.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Creates the folder if needed and writes the file's own name as its content, so a copy can
     * later be checked by reading its bytes back.
     */
    private static File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /**
     * Runs all main-looper work that is due now, without moving the fake clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started activity off the shadow queue and checks its class; when nothing was
     * started, this fails with a NullPointerException.
     */
    private Intent started(Class<?> activity) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The story screen with its three pages created. */
    private StoryActivity story(Intent intent) {
        StoryActivity story = Robolectric.buildActivity(StoryActivity.class, intent).setup().get();
        // The pager only builds pages next to the current one, so moving to the last page and
        // idling is what adds the History fragment that page() looks up.
        story.viewPager.setCurrentItem(2);
        idle();
        return story;
    }

    /**
     * Matches the exact class only, so a subclass would not be found; an absent page fails the
     * test.
     */
    private static View page(StoryActivity story, Class<? extends Fragment> kind) {
        for (Fragment fragment : story.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == kind) return fragment.getView();
        }
        throw new AssertionError(kind + " not shown");
    }

    private static GridView grid(StoryActivity story, Class<? extends Fragment> kind) {
        return page(story, kind).findViewById(R.id.status_grid);
    }

    /**
     * Checks a share intent's action and MIME type, and returns the content URI it carries.
     */
    private static Uri shared(Intent sent, String type) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(type, sent.getType());
        return sent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void shortcutOpensTheTabsAndAnImageIsSavedSharedAndLeft() throws IOException {
        // Two images, one video and one earlier saved image give page counts of 2, 1 and 1.
        write(statuses, "a.jpg");
        write(statuses, "b.png");
        write(statuses, "c.mp4");
        write(saved, "old.jpg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shortcut only queues StoryActivity; story() then builds it from that queued intent.
        main.findViewById(R.id.whatsapp).performClick();
        StoryActivity story = story(started(StoryActivity.class));

        TabLayout tabs = story.tabLayout;
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("History", tabs.getTabAt(2).getText().toString());
        assertEquals(2, grid(story, StatusImagesFragment.class).getAdapter().getCount());
        assertEquals(1, ((RecyclerView) page(story, StatusVideosFragment.class).findViewById(R.id.status_list)).getAdapter().getItemCount());
        assertEquals(1, grid(story, SavedImagesFragment.class).getAdapter().getCount());

        // Clicks position 1, with id 1 and no view: the second image, whichever file the listing
        // put there.
        grid(story, StatusImagesFragment.class).performItemClick(null, 1, 1);
        Intent open = started(ImageActivity.class);
        assertEquals(1, open.getIntExtra("Position", -1));
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
        // The file at position 1 depends on listing order, so its name is read from the registry
        // instead of being assumed.
        String name = MediaRegistry.items.get(1).name;
        assertEquals(MediaRegistry.items.get(1).path, image.currentPath);

        // Download copies the file into the saved folder under the same name, reports it to the
        // media scanner and shows a toast; the byte check works because write() stored the name as
        // content.
        image.findViewById(R.id.img_download).performClick();
        File copy = new File(saved, name);
        assertEquals(name, new String(Files.readAllBytes(copy.toPath())));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getAbsolutePath()));
        assertEquals("Download Succesfully", ShadowToast.getTextOfLatestToast());

        image.shareButton.performClick();
        // The provider maps the external storage root, so this shares the original in the statuses
        // folder, not the saved copy.
        assertEquals("content://com.evmenex.savevideos.alldownloader.fileprovider/external/Whatsapp/Media/.Statuses/" + name,
                shared(shadowOf(app).getNextStartedActivity(), "image/*").toString());

        // Back starts StoryActivity again and finishes the image screen.
        image.img_back.performClick();
        started(StoryActivity.class);
        assertTrue(image.isFinishing());
    }

    @Test
    public void savedImageIsDeletedAfterAskingAndShared() throws IOException {
        // Only the saved folder has a file, so it sits at position 0 of the History grid.
        File old = write(saved, "old.jpg");
        // A null intent is enough, because the screen fills its pages from the folders.
        StoryActivity story = story(null);
        grid(story, SavedImagesFragment.class).performItemClick(null, 0, 0);
        // A saved image opens a different screen than a status image, with its absolute path in
        // the Vplay extra.
        Intent open = started(SelectedImage_actiActivity.class);
        assertEquals(old.getAbsolutePath(), open.getStringExtra("Vplay"));
        SelectedImage_actiActivity selected = Robolectric.buildActivity(SelectedImage_actiActivity.class, open).setup().get();

        selected.shareButton.performClick();
        // The space in the folder name comes out percent-encoded.
        assertEquals("content://com.evmenex.savevideos.alldownloader.fileprovider/external/All%20Video%20Downloader/StatusImages/old.jpg",
                shared(shadowOf(app).getNextStartedActivity(), "image/*").toString());

        // Delete only asks; nothing happens until the positive button is pressed.
        selected.deleteButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted, after which the deleted path has been reported to
        // the media scanner.
        idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(old.getAbsolutePath()));
        // The toast and the return to StoryActivity come after a delay, so one second of fake time
        // passes before they are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Delete Succesfully", ShadowToast.getTextOfLatestToast());
        started(StoryActivity.class);
        assertTrue(selected.isFinishing());
    }

    @Test
    public void statusVideoOpensThePlayer() throws IOException {
        File video = write(statuses, "c.mp4");
        StoryActivity story = story(null);
        RecyclerView list = page(story, StatusVideosFragment.class).findViewById(R.id.status_list);
        // The only row is the single video; clicking it starts PlayerActivity with the file's
        // absolute path in the path extra.
        list.getChildAt(0).performClick();
        assertEquals(video.getAbsolutePath(), started(PlayerActivity.class).getStringExtra("path"));
    }

    @Test
    public void emptyFoldersShowEmptyPagesAndAnUnfilledAdItsText() {
        // No files are written, so every page shows its empty view.
        StoryActivity story = story(null);
        // The banner gets no ad, so its layout stays hidden and the text view in its place is
        // shown.
        assertEquals(View.GONE, story.googleBannerLayout.getVisibility());
        assertEquals(View.VISIBLE, story.adTextView.getVisibility());
        for (Class<? extends Fragment> kind : new Class[]{StatusImagesFragment.class, StatusVideosFragment.class, SavedImagesFragment.class}) {
            assertEquals(View.VISIBLE, page(story, kind).findViewById(R.id.status_empty).getVisibility());
        }
    }
}

/*
 * Tests the video player under Robolectric with a fake MediaStore provider listing three videos of
 * the download folder, so the playlist, controls, gestures, sharing and error handling run without
 * real media. Every test opens PlayerActivity through open, which pauses Choreographer frames
 * first. The player keeps the VideoView, the pause button and the name text in static fields,
 * which the tests read on the class. Results are read back through Robolectric's shadows of
 * VideoView, AudioManager, Toast and the started-activity queue.
 */
package com.evmenex.savevideos.alldownloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evmenex.savevideos.alldownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The player, opened from a completed download. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * paths[i] is the file path of row i of the fake cursor, so the playlist order is paths[0],
     * paths[1], paths[2].
     */
    private final String[] paths = new String[3];
    /**
     * The provider reads this field on every query, so assigning a new cursor inside a test
     * changes what the next opened player lists.
     */
    private MatrixCursor downloads;

    @Before
    public void playlist() {
        // FileProvider keeps the first test's external storage folder in a static cache.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The host's MediaStore: three videos of the download folder, newest first. Its bucket
        // display name is the folder's own name.
        String[] columns = {"_data", "title", "bucket_display_name"};
        // _data becomes the path handed to the VideoView and title the text in songNameText, as
        // the navigation test asserts for each row.
        downloads = new MatrixCursor(columns);
        for (int i = 0; i < 3; i++) {
            // Paths sit under the external storage root, which the share test expects FileProvider
            // to map to its external root.
            paths[i] = Environment.getExternalStorageDirectory() + "/Download/DOWNLOADER/v" + i + ".mp4";
            downloads.addRow(new Object[]{paths[i], "video " + i, "DOWNLOADER"});
        }
        // Installs the provider under the MediaStore authority in Robolectric's content resolver,
        // so the player's queries reach this object.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Only the external video URI with DOWNLOADER as its first selection argument gets
                // the playlist; every other query gets an empty cursor with the same columns.
                boolean listed = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(uri) && "DOWNLOADER".equals(args[0]);
                return listed ? downloads : new MatrixCursor(columns);
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
    }

    private PlayerActivity open(String path) {
        Intent intent = new Intent(app, PlayerActivity.class);
        // A null path leaves the extra out entirely, which the missing-path test relies on.
        return open(path == null ? intent : intent.putExtra("path", path));
    }

    private static PlayerActivity open(Intent intent) {
        // While a video plays, the player's progress reposts itself every 1 ms and each frame moves
        // Robolectric's clock on by as much: frames run only when a test asks.
        ShadowChoreographer.setPaused(true);
        // setup takes the activity through create, start and resume and makes it visible, so views
        // are laid out and playback has begun before a test reads them.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    private static void idle() {
        // Runs every task already queued on the main looper without moving the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon() {
        // Returns the drawable resource the pause button's image was created from, so the play or
        // pause state is compared by resource ID.
        return shadowOf(PlayerActivity.pauseButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void completedDownloadOpensThePlayerOnItsFile() throws Exception {
        // An empty file is created in the download folder, and Robolectric's metadata retriever is
        // told it lasts 5000 ms because the file has no media to read.
        File video = new File(Environment.getExternalStorageDirectory(), "Download/DOWNLOADER/clip.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(video)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the progress view opens the downloads pages; page 1 of the pager holds the
        // completed list, and each idle lets the page change and the list binding finish.
        main.findViewById(R.id.main_progress).performClick();
        idle();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        RecyclerView list = main.findViewById(R.id.rv_downlaods_completed);
        list.getChildAt(0).performClick();
        // The row tap only queues an intent; open builds the player from that same intent, so its
        // path extra is what the player receives.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        open(started);
        assertEquals(video.getAbsolutePath(), PlayerActivity.videoPath);
        assertEquals(video.getAbsolutePath(), shadowOf(PlayerActivity.videoView).getVideoPath());
        assertTrue(PlayerActivity.videoView.isPlaying());
        // A file opened from the downloads list shows its file name, while playlist entries show
        // their MediaStore title.
        assertEquals("clip.mp4", PlayerActivity.songNameText.getText().toString());
    }

    @Test
    public void pauseAndPlayToggleTheIcon() {
        open(paths[0]);
        PlayerActivity.pauseButton.performClick();
        assertFalse(PlayerActivity.videoView.isPlaying());
        assertEquals(R.drawable.player_play, icon());
        PlayerActivity.pauseButton.performClick();
        assertTrue(PlayerActivity.videoView.isPlaying());
        assertEquals(R.drawable.player_pause, icon());
    }

    @Test
    public void nextAndPreviousWalkThePlaylistFromTheOpenedVideo() {
        PlayerActivity player = open(paths[1]);
        // Starting at index 1, two nexts give 2 and then 2 again: at the last video next stays
        // put.
        int[] next = {2, 2};
        for (int i : next) {
            player.nextButton.performClick();
            assertEquals(paths[i], shadowOf(PlayerActivity.videoView).getVideoPath());
            assertEquals("video " + i, PlayerActivity.songNameText.getText().toString());
        }
        // Three previous steps from index 2 give 1, then 0, then 2: going back from the first
        // video jumps to the last.
        int[] previous = {1, 0, 2};
        for (int i : previous) {
            player.prevButton.performClick();
            assertEquals(paths[i], shadowOf(PlayerActivity.videoView).getVideoPath());
            assertEquals("video " + i, PlayerActivity.songNameText.getText().toString());
        }

        // A status video while the download folder has no videos: it keeps playing.
        downloads = new MatrixCursor(new String[]{"_data", "title", "bucket_display_name"});
        player = open("/storage/emulated/0/WhatsApp/Media/.Statuses/s.mp4");
        player.nextButton.performClick();
        player.prevButton.performClick();
        assertEquals("/storage/emulated/0/WhatsApp/Media/.Statuses/s.mp4", shadowOf(PlayerActivity.videoView).getVideoPath());
    }

    private static void swipeUp(PlayerActivity player, float x) {
        // Both events share one start time; moving y from 400 to 300 is an upward drag of 100 px,
        // passed as distanceY 100, while x picks the half of the frame.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 400, 0);
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 300, 0);
        // onScroll is called directly with these events rather than through a GestureDetector.
        player.onScroll(down, move, 0, 100);
    }

    @Test
    public void lockHidesTheControlsAndBlocksGestures() {
        PlayerActivity player = open(paths[0]);
        AudioManager audio = player.audioManager;
        // A known starting volume of 2 lets each swipe's effect be counted in single steps.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // One pixel right of the centre, so the swipe falls on the right half, which the later
        // assertions show is the volume side.
        float right = player.videoFrame.getWidth() / 2 + 1;
        player.lockButton.performClick();
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        assertEquals("Screen Is Locked", ShadowToast.getTextOfLatestToast());
        swipeUp(player, right);
        // While locked, the swipe leaves the volume at 2.
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        player.lockButton.performClick();
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        assertEquals(View.VISIBLE, player.topBar.getVisibility());
        assertEquals(View.VISIBLE, player.nextButton.getVisibility());
        assertEquals(View.VISIBLE, player.prevButton.getVisibility());
        swipeUp(player, right);
        // Unlocked, the same 100 px swipe raises the volume by one step, from 2 to 3, and shows
        // the sound overlay with the new level.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, player.soundLayout.getVisibility());
        assertEquals("3", player.volumeText.getText().toString());
    }

    @Test
    public void muteVolumeAndBrightnessBars() {
        PlayerActivity player = open(paths[0]);
        AudioManager audio = player.audioManager;
        // Setting the progress fires the seek bar's change listener as a drag would, so the stream
        // volume, the label and the volume progress bar all follow.
        player.volumeSeekBar.setProgress(4);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("4", player.volumeText.getText().toString());
        assertEquals(4, player.volumeProgress.getProgress());

        // Mute drops both the volume and the seek bar to 0; a second tap restores the level held
        // before muting, 4.
        player.muteButton.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, player.volumeSeekBar.getProgress());
        player.muteButton.performClick();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, player.volumeSeekBar.getProgress());

        // Brightness uses a 0 to 255 scale: 120 becomes a window brightness of 120/255, about
        // 0.47, and is kept in savedBrightness.
        player.brightnessSeekBar.setProgress(120);
        assertEquals(120 / 255f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(120, player.savedBrightness);
        assertEquals(120, player.brightnessProgress.getProgress());
        assertEquals("20", player.brightnessText.getText().toString());
    }

    @Test
    public void shareSendsTheVideoThroughTheFileProvider() {
        PlayerActivity player = open(paths[1]);
        // The stream URI comes from FileProvider: the path under external storage is rewritten
        // beneath the provider authority and its external root, so Download/DOWNLOADER/v1.mp4
        // keeps its relative path.
        player.shareButton.performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("video/*", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.evmenex.savevideos.alldownloader.fileprovider/external/Download/DOWNLOADER/v1.mp4", uri.toString());
    }

    @Test
    public void missingPathShowsNoVideoSelectedAndCloses() {
        // The cast selects the String overload, so the intent carries no path extra.
        PlayerActivity player = open((String) null);
        assertEquals("No Video Selected", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void endErrorAndUnfilledAdAreShown() {
        PlayerActivity player = open(paths[0]);
        // With no ad filled, the banner stays hidden and the ad text shows in its place.
        assertEquals(View.GONE, player.nativeBannerLayout.getVisibility());
        assertEquals(View.VISIBLE, player.adText.getVisibility());
        // The shadow returns the listeners the player registered, so completion and error are
        // triggered directly, with null for the MediaPlayer argument.
        shadowOf(PlayerActivity.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(R.drawable.player_play, icon());
        // This error call shows the corrupt-file toast and closes the player.
        shadowOf(PlayerActivity.videoView).getOnErrorListener().onError(null, 1, 0);
        assertEquals("Can't Play This File,Media File Is Corrupted", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}

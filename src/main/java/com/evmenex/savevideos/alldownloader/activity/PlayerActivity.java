/*
 * Plays the video whose path arrives in the intent's "path" extra in a full-screen, portrait
 * VideoView, and builds a newest-first list of videos from the MediaStore bucket named after the
 * download folder. Touches on the video and its frame go to onTouch, which feeds a GestureDetector
 * and a ScaleGestureDetector. Taps toggle the controls, vertical swipes change volume on the right
 * half and brightness on the left, horizontal swipes seek, and pinches zoom. The flags
 * seekingGesture, gestureActive and zooming keep one gesture kind in charge until ACTION_UP clears
 * them. A Handler loop in updateProgress keeps the seek bar and time labels in step while playing,
 * and a native ad is requested when a network is available.
 */
package com.evmenex.savevideos.alldownloader.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evmenex.savevideos.alldownloader.R;

import app.ads.AdHelper;
import app.video.saver.core.VideoEntry;
import app.ui.listener.BackClickListener;
import app.ui.listener.MuteClickListener;
import app.ui.listener.BrightnessSeekListener;
import app.ui.listener.VolumeSeekListener;
import app.ui.listener.PlayerNativeAdListener;
import app.ui.listener.PlayerAdListener;
import app.ui.listener.ShareClickListener;
import app.ui.listener.PauseClickListener;
import app.ui.listener.NextVideoClickListener;
import app.ui.listener.PreviousVideoClickListener;
import app.ui.listener.ScreenLockClickListener;
import app.ui.listener.VideoCompletionListener;
import app.ui.listener.VideoErrorListener;
import app.ads.AdConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is both the raw touch listener and the gesture listener that onTouch feeds, so taps
 * and scrolls on the video or its frame all arrive here.
 */
public class PlayerActivity extends AppCompatActivity implements View.OnTouchListener, GestureDetector.OnGestureListener {

    public Handler handler;
    /**
     * Static and refilled in each onCreate from the media query, so it is shared through the class
     * and replaced whenever a new player is created.
     */
    public static ArrayList<VideoEntry> videoList;
    public static int startPosition = 0;
    public static String downloadDirName;
    /**
     * Taken from the "path" extra; restartVideo reloads from it.
     */
    public static String videoPath;
    public static VideoView videoView;
    public static ImageView pauseButton;
    public ImageView nextButton;
    public ImageView prevButton;
    public SeekBar seekBar;
    public static TextView songNameText;
    public static String currentName;
    public AudioManager audioManager;
    public TextView elapsedText;
    public TextView durationText;
    public FrameLayout videoFrame;
    public ConstraintLayout controlsLayout;
    public LinearLayout topBar;
    public ImageView lockButton;

    public SeekBar brightnessSeekBar;
    public SeekBar volumeSeekBar;
    public RelativeLayout brightnessLayout;
    public RelativeLayout soundLayout;
    public ProgressBar brightnessProgress;
    public ProgressBar volumeProgress;
    public ImageView shareButton;
    public TextView brightnessText;
    public TextView volumeText;
    public ImageView brightnessIcon;
    public ImageView volumeIcon;
    public ImageView goBackButton;
    public ImageView muteButton;
    public ScaleGestureDetector scaleDetector;
    /**
     * Running pinch-zoom factor, clamped to 0.1–10 by PinchZoomListener and set back to 1 by
     * resetZoom.
     */
    public float videoScale = 1f;
    public GestureDetector gestureDetector;
    /**
     * Only used when the controls are hidden and gesturesEnabled is false: each tap flips it and
     * shows or hides the lock button.
     */
    public boolean tapToggle = true;
    public boolean controlsShown = true;
    public boolean gestureLock = false;
    /**
     * Set by a horizontal seek swipe and cleared on ACTION_UP; while set, volume and brightness
     * swipes in the same touch are ignored.
     */
    public boolean seekingGesture = false;
    /**
     * Set by a volume or brightness swipe and cleared on ACTION_UP; while set, horizontal seeking
     * in the same touch is ignored.
     */
    public boolean gestureActive = false;
    public Runnable updateRunnable;
    /**
     * Set by a pinch and cleared on ACTION_UP; while set, both swipe kinds are ignored so pinching
     * fingers neither seek nor change levels.
     */
    public boolean zooming = false;
    /**
     * When false, swipes do nothing and taps on hidden controls only toggle the lock button
     * instead of bringing the controls back.
     */
    public boolean gesturesEnabled = true;


    /**
     * Music-stream volume read at the start of onCreate, before any swipe changes it.
     */
    public int savedVolume;
    /**
     * System brightness read in onCreate, 0 when the setting can't be read.
     */
    public int savedBrightness;

    public TextView bannerMsgText;
    public LinearLayout bannerLayout;
    public FrameLayout nativeBannerLayout;
    public TextView adText;

    /**
     * Clears running animations first so a half-finished hide slide can't fight this one, makes
     * the controls visible, then slides each back to translation 0 over 300 ms. The lock button is
     * not touched here; each caller sets it.
     */
    public void showControls() {
        controlsLayout.clearAnimation();
        topBar.clearAnimation();
        pauseButton.clearAnimation();
        muteButton.clearAnimation();
        nextButton.clearAnimation();
        prevButton.clearAnimation();

        pauseButton.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.VISIBLE);
        muteButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        prevButton.setVisibility(View.VISIBLE);

        pauseButton.animate().translationY(0).setDuration(300);
        nextButton.animate().translationY(0).setDuration(300);
        prevButton.animate().translationY(0).setDuration(300);
        controlsLayout.animate().translationY(0).setDuration(300);
        topBar.animate().translationY(0).setDuration(300);
        muteButton.animate()
                .translationY(0)
                .setDuration(300);
        controlsShown = true;
    }


    @Override
    public void onBackPressed() {
        // Pausing first stops the sound at once rather than when the activity is torn down.
        videoView.pause();
        finish();
    }

    /**
     * Milliseconds a volume or brightness panel stays up after a swipe step queues its hide.
     */
    private static final int HIDE_DELAY = 4000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // The analytics instance is a static on MainActivity; creating it here covers opening this
        // screen before MainActivity has set it.
        if (MainActivity.analytics == null) {
            MainActivity.analytics = FirebaseAnalytics.getInstance(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("vd_player_activity_oncreat", bundle);
        getSupportActionBar().hide();
        // Reset on each creation, since the static list would otherwise keep an earlier player's
        // entries.
        videoList = new ArrayList<>();
        handler = new Handler();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null)
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        videoView = findViewById(R.id.videoView);
        pauseButton = findViewById(R.id.fsPause);
        nextButton = findViewById(R.id.fsNext);
        prevButton = findViewById(R.id.fsPrev);
        seekBar = findViewById(R.id.fsSeekbar);
        songNameText = findViewById(R.id.fsSongName);
        elapsedText = findViewById(R.id.fsFirstText);
        durationText = findViewById(R.id.fsSecondText);
        videoFrame = findViewById(R.id.frameLayout);
        controlsLayout = findViewById(R.id.fsControls);
        topBar = findViewById(R.id.fsTopBar);
        lockButton = findViewById(R.id.lockScr);
        shareButton = findViewById(R.id.share_player);
        brightnessText = findViewById(R.id.fsBrigh);
        brightnessSeekBar = findViewById(R.id.brightnesSeelBar);
        brightnessLayout = findViewById(R.id.fsBright);
        soundLayout = findViewById(R.id.fsSound);
        volumeSeekBar = findViewById(R.id.volumeSeelBar);
        volumeText = findViewById(R.id.fsVolum);
        brightnessProgress = findViewById(R.id.progressBar);
        volumeProgress = findViewById(R.id.progressBar2);
        brightnessIcon = findViewById(R.id.brightnessText);
        volumeIcon = findViewById(R.id.volumeText);

        goBackButton = findViewById(R.id.fsGoBack);
        muteButton = findViewById(R.id.fsMute);

        // Both the frame and the video view route touches to onTouch, so gestures also work on the
        // area around the picture.
        videoFrame.setOnTouchListener(this);
        videoView.setOnTouchListener(this);
        // Keeps the display from sleeping while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        gestureDetector = new GestureDetector(this, this);
        ScaleGestureDetector.SimpleOnScaleGestureListener listener = new PinchZoomListener();
        scaleDetector = new ScaleGestureDetector(this, listener);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        brightnessProgress.setVisibility(View.GONE);

        shareButton.setOnClickListener(new ShareClickListener(this));
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("path");

        // Without a "path" extra there is nothing to play, so the user is told and the activity
        // finishes.
        if (videoPath == null) {
            Toast.makeText(this, "No Video Selected", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            videoView.setVideoPath(videoPath);
            videoView.start();
            String videoName = intent.getStringExtra("name");
            songNameText.setText(videoName);

            downloadDirName = getResources().getString(R.string.download_dir_name);

            // The argument is only the last path segment of the download_dir_name resource,
            // because BUCKET_DISPLAY_NAME holds a folder's name rather than its full path; with no
            // wildcard in the argument, SQLite's LIKE acts as an equality test that ignores ASCII
            // case.
            String[] selection = {new File(downloadDirName).getName()};

            String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};

            // Newest first, so index 0 is the most recently added video in the bucket.
            String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
            ContentResolver contentResolver = getApplicationContext().getContentResolver();

            Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " like?", selection, sortOrder);
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int titleIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
            // Next and Previous step from the opened video's place; -1 when it isn't listed.
            startPosition = -1;
            // Paths are compared exactly; if the same path shows up in two rows the later one
            // wins. Example: rows X, the opened video, Y give a list of three and startPosition 1.
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                if (path.equals(videoPath))
                    startPosition = videoList.size();
                VideoEntry entry = new VideoEntry();
                entry.path = path;
                entry.name = cursor.getString(titleIndex);
                videoList.add(entry);
            }
            cursor.close();
        }

        // Each of these handlers is given this activity and so reaches its public and static
        // fields.
        pauseButton.setOnClickListener(new PauseClickListener(this));
        nextButton.setOnClickListener(new NextVideoClickListener(this));
        prevButton.setOnClickListener(new PreviousVideoClickListener(this));
        lockButton.setOnClickListener(new ScreenLockClickListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        goBackButton.setOnClickListener(new BackClickListener(this));
        muteButton.setOnClickListener(new MuteClickListener(this));

        nativeBannerLayout = (FrameLayout) findViewById(R.id.google_native_banner);
        adText = (TextView) findViewById(R.id.ad_txt);

        // The ad is requested only when AdConfig reports a connection; any exception while
        // building or loading is swallowed so ad trouble can't stop the player's setup.
        if (AdConfig.isNetworkAvailable(this)) {

            try {
                String admobBannerId = AdConfig.bannerAdUnit;
                AdLoader.Builder builder = new AdLoader.Builder(this, admobBannerId);
                AdLoader adLoader = builder.forUnifiedNativeAd(new PlayerNativeAdListener(this))
                        .withAdListener(new PlayerAdListener(this)).build();
                adLoader.loadAd(new AdRequest.Builder().build());


            } catch (Exception e) {
            }

        } else {
            // Offline, the ad label and container are removed so no empty slot shows.
            adText.setVisibility(View.GONE);
            nativeBannerLayout.setVisibility(View.GONE);
        }

        AdHelper.showAd(this);
        // Registers the prepared handler that sizes the seek bar and starts the loop; the
        // updateProgress call here only sets the bar unless playback has already begun.
        setupVideoListeners();
        updateProgress();

        // The value seeds both brightness bars, so the first swipe steps from the device's current
        // level.
        savedBrightness = Settings.System.getInt(
                getApplicationContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0);

        brightnessSeekBar.setProgress(savedBrightness);
        brightnessProgress.setProgress(savedBrightness);
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The bar's max is the stream's max index, so one bar step is one volume step; any
            // exception, such as a null manager, is swallowed and leaves the bar as it was.
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeProgress.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

        } catch (Exception e) {
        }

        // Portrait is forced, so the layout is used in one orientation only.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setTitle("");

        bannerMsgText = findViewById(R.id.txt_banner_msg);
        bannerLayout = findViewById(R.id.banner_layout);


        // The network is checked again here for the banner views, apart from the native ad check
        // above.
        if (!AdConfig.isNetworkAvailable(this)) {
            bannerMsgText.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Pausing makes isPlaying false, so the progress loop stops at its next tick.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // onTouch ignores what gestureDetector.onTouchEvent returns, so false here doesn't stop
        // scroll or tap detection.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Visible controls are hidden along with the lock button; hidden ones come back when
        // gestures are enabled, and otherwise each tap only flips the lock button via tapToggle.
        if (controlsShown) {
            hideControls();
            lockButton.setVisibility(View.GONE);
        }
        else if (gesturesEnabled) {
            showControls();
            lockButton.setVisibility(View.VISIBLE);
        }
        else if (tapToggle) {
            lockButton.setVisibility(View.GONE);
            tapToggle = false;
        }
        else {
            lockButton.setVisibility(View.VISIBLE);
            tapToggle = true;
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event so a pinch and a scroll can come from the same stream;
        // the flags they set decide which one acts.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);

        // Every path returns true, which keeps this view receiving the rest of a gesture after
        // ACTION_DOWN.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                return true;

            // Lifting the finger ends the gesture: clearing the three flags lets the next touch
            // choose swipe, seek or zoom afresh, and the indicators hide at once instead of
            // waiting for the delayed hide.
            case MotionEvent.ACTION_UP:
                seekingGesture = false;
                gestureActive = false;
                zooming = false;
                brightnessProgress.setVisibility(View.GONE);
                volumeProgress.setVisibility(View.GONE);
                volumeText.setVisibility(View.GONE);
                brightnessText.setVisibility(View.GONE);
                brightnessIcon.setVisibility(View.GONE);
                volumeIcon.setVisibility(View.GONE);
                return true;
        }

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Distances are previous minus current position, so positive distanceY means the finger
        // moved up and positive distanceX means it moved left. The side comes from where the touch
        // began (e1), split by integer division, so a width of 1081 splits at 540; a start exactly
        // on the split matches no vertical branch and can only seek. Vertical branches are tested
        // first and need more than 16 px per callback, horizontal ones more than 2.
        int windowWidth = videoFrame.getWidth();
        if (gesturesEnabled) {
            if (distanceY > 16 && e1.getX() > windowWidth / 2) {
                // swipe up on the right side of the screen: volume up
                if (!seekingGesture && !zooming) {
                    gestureActive = true;
                    hideControls();
                    lockButton.setVisibility(View.GONE);
                    // One volume step per qualifying callback; the bar is then set from the level
                    // read back from the manager, so it shows what the system accepted.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, 0);
                    volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    volumeText.setText(volumeSeekBar.getProgress() + "");
                    volumeText.setVisibility(View.VISIBLE);
                    soundLayout.setVisibility(View.VISIBLE);
                    volumeIcon.setVisibility(View.VISIBLE);
                    brightnessLayout.setVisibility(View.GONE);
                    volumeProgress.setVisibility(View.VISIBLE);
                    // Each step queues its own hide of the volume panel on a new main-thread
                    // Handler, HIDE_DELAY ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            soundLayout.setVisibility(View.GONE);
                        }
                    }, HIDE_DELAY);
                }
            } else if (-distanceY > 16 && e1.getX() > windowWidth / 2) {
                // swipe down on the right side of the screen: volume down
                if (!seekingGesture && !zooming) {
                    gestureActive = true;
                    hideControls();
                    lockButton.setVisibility(View.GONE);
                    // One step down, read back the same way as the step up.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0);
                    volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    volumeText.setText(volumeSeekBar.getProgress() + "");
                    soundLayout.setVisibility(View.VISIBLE);
                    volumeText.setVisibility(View.VISIBLE);
                    volumeProgress.setVisibility(View.VISIBLE);
                    volumeIcon.setVisibility(View.VISIBLE);
                    brightnessLayout.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            soundLayout.setVisibility(View.GONE);
                        }
                    }, HIDE_DELAY);
                }
            } else if (distanceY > 16 && e1.getX() < windowWidth / 2) {
                // swipe up on the left side of the screen: brightness up
                if (!seekingGesture && !zooming) {
                    gestureActive = true;
                    hideControls();
                    lockButton.setVisibility(View.GONE);
                    soundLayout.setVisibility(View.GONE);
                    // Two bar units per callback; SeekBar clamps progress to its range, and
                    // setProgress reports the change to the listener set in onCreate with fromUser
                    // false. The label is progress / 6 with integer division, so 122 shows 20.
                    brightnessSeekBar.setProgress(brightnessSeekBar.getProgress() + 2);
                    brightnessText.setText(brightnessSeekBar.getProgress() / 6 + "");

                    brightnessLayout.setVisibility(View.VISIBLE);
                    brightnessProgress.setVisibility(View.VISIBLE);
                    brightnessText.setVisibility(View.VISIBLE);
                    brightnessIcon.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            brightnessLayout.setVisibility(View.GONE);
                        }
                    }, HIDE_DELAY);
                }
            } else if (-distanceY > 16 && e1.getX() < windowWidth / 2) {
                // swipe down on the left side of the screen: brightness down
                if (!seekingGesture && !zooming) {
                    gestureActive = true;
                    hideControls();
                    lockButton.setVisibility(View.GONE);
                    soundLayout.setVisibility(View.GONE);
                    brightnessLayout.setVisibility(View.VISIBLE);
                    brightnessProgress.setVisibility(View.VISIBLE);
                    // Two units down per callback, clamped at 0 by the SeekBar and labelled the
                    // same way.
                    brightnessSeekBar.setProgress(brightnessSeekBar.getProgress() - 2);
                    brightnessText.setText(brightnessSeekBar.getProgress() / 6 + "");
                    brightnessText.setVisibility(View.VISIBLE);
                    brightnessIcon.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            brightnessLayout.setVisibility(View.GONE);
                        }
                    }, HIDE_DELAY);
                }
            }

            else if (distanceX > 2 && !gestureActive && !zooming) { // horizontal swipe: seek backward
                // The step in milliseconds grows with duration: under 30 s it is 10, under 60 s
                // 40, under 120 s 250, and 600 otherwise. A 90-second video moves back 250 ms per
                // callback, so 20 callbacks rewind 5 s. Setting seekingGesture shuts out volume
                // and brightness for the rest of the touch.
                seekingGesture = true;
                if (videoView.getDuration() < 30000) {
                    videoView.seekTo(videoView.getCurrentPosition() - 10);
                } else if (videoView.getDuration() < 60000) {
                    videoView.seekTo(videoView.getCurrentPosition() - 40);
                } else if (videoView.getDuration() < 120000) {
                    videoView.seekTo(videoView.getCurrentPosition() - 250);
                } else if (videoView.getDuration() < 180000) {
                    videoView.seekTo(videoView.getCurrentPosition() - 600);
                } else {
                    videoView.seekTo(videoView.getCurrentPosition() - 600);
                }
                // Controls come up during a seek so the seek bar shows the new position.
                showControls();
                lockButton.setVisibility(View.VISIBLE);
            } else if (-distanceX > 2 && !gestureActive && !zooming) { // horizontal swipe: seek forward
                // Mirrors the backward branch with the same duration-based steps, moving forward.
                seekingGesture = true;
                if (videoView.getDuration() < 30000) {
                    videoView.seekTo(videoView.getCurrentPosition() + 10);
                } else if (videoView.getDuration() < 60000) {
                    videoView.seekTo(videoView.getCurrentPosition() + 40);
                } else if (videoView.getDuration() < 120000) {
                    videoView.seekTo(videoView.getCurrentPosition() + 250);
                } else if (videoView.getDuration() < 180000) {
                    videoView.seekTo(videoView.getCurrentPosition() + 600);
                } else {
                    videoView.seekTo(videoView.getCurrentPosition() + 600);
                }
                showControls();
                lockButton.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }





    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings aren't handled; a quick horizontal move still seeks through the scroll callbacks
        // that come before it.
        return false;
    }

    /**
     * Multiplies the running factor by each step's ratio, so pinches compound: 1.0, then a 1.5
     * step, then a 2.0 step gives 3.0. The clamp keeps the result between 0.1 and 10 before it is
     * applied to both axes.
     */
    public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zooming = true;
            videoScale *= detector.getScaleFactor();
            videoScale = Math.max(0.1f, Math.min(videoScale, 10f));
            videoView.setScaleX(videoScale);
            videoView.setScaleY(videoScale);
            return true;
        }
    }

    /**
     * Restores the unscaled size by setting the factor and both view scales back to 1.
     */
    public void resetZoom() {
        videoScale = 1f;
        videoView.setScaleX(videoScale);
        videoView.setScaleY(videoScale);
    }

    /**
     * Integer division drops partial seconds and minutes are never split into hours: 75500 gives
     * "1:15", 65000 gives "1:05", 3725000 gives "62:05".
     */
    public String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        int minutes = seconds / 60;
        seconds %= 60;
        String minutesStr = minutes + ":";
        if (seconds < 10) {
            minutesStr = minutesStr + "0";
        }

        return minutesStr + seconds;
    }

    /**
     * Starts a 300 ms slide down by each view's own height, then sets the views GONE straight
     * away; the translation stays, so showControls slides back up from it. topBar is hidden
     * without being translated.
     */
    public void hideControls() {
        controlsLayout.clearAnimation();
        topBar.clearAnimation();
        nextButton.clearAnimation();
        prevButton.clearAnimation();
        pauseButton.clearAnimation();
        muteButton.clearAnimation();


        controlsLayout.animate()
                .translationY(controlsLayout.getHeight())
                .setDuration(300);
        nextButton.animate()
                .translationY(nextButton.getHeight())
                .setDuration(300);
        prevButton.animate()
                .translationY(prevButton.getHeight())
                .setDuration(300);
        pauseButton.animate()
                .translationY(pauseButton.getHeight())
                .setDuration(300);
        muteButton.animate()
                .translationY(muteButton.getHeight())
                .setDuration(300);

        nextButton.setVisibility(View.GONE);
        prevButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.GONE);
        topBar.setVisibility(View.GONE);
        muteButton.setVisibility(View.GONE);
        controlsShown = false;
    }

    /**
     * Sets the seek bar from the current position, then, while playing, posts a runnable 1 ms
     * later that calls this method again and refreshes the elapsed and total labels. The chain
     * ends at the first call made while not playing; bar units are milliseconds because onPrepared
     * sets the max to the duration.
     */
    public void updateProgress() {
        seekBar.setProgress(videoView.getCurrentPosition());
        if (videoView.isPlaying()) {
            updateRunnable = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                    elapsedText.setText(formatTime(videoView.getCurrentPosition()));
                    String durationString = formatTime(videoView.getDuration());
                    durationText.setText("" + durationString);
                }
            };
            handler.postDelayed(updateRunnable, 1);
        }
    }

    /**
     * Reloads from videoPath; when it is prepared, the handler from setupVideoListeners starts
     * playback and the progress loop again.
     */
    public void restartVideo() {
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    public void setupVideoListeners() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Max in milliseconds gives progress and seekTo the same units; updateProgress
                // after start restarts the loop.
                seekBar.setMax(videoView.getDuration());
                videoView.start();
                updateProgress();
            }
        });

        // The duration may not be known before preparation, which is why onPrepared sets the max
        // again.
        seekBar.setMax(videoView.getDuration());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateProgress calls setProgress, which lands here with fromUser false; skipping
                // those keeps every progress tick from seeking the video to where it already is.
                if (fromUser) {
                    videoView.seekTo(progress);
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing during a drag stops the progress loop, so it won't move the thumb under
                // the finger.
                videoView.pause();
                pauseButton.setImageResource(R.drawable.player_play);
                updateProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback resumes on release whether or not the video was playing before the
                // drag.
                pauseButton.setImageResource(R.drawable.player_pause);
                videoView.start();
                updateProgress();
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}

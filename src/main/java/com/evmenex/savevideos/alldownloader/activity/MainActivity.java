/*
 * Runs the app's main browser screen: a set of tabs kept by TabManager, with one current
 * BrowserTab placed inside tabContainer inside rootLayout. That page area swaps places with the
 * mainButtons home grid. onCreate wires the views, ads, listeners and storage permission check,
 * and opens a shared URL when one arrives. onResume rebinds every tab to this instance's URL
 * field, progress bar and a new chrome client. Back and the home menu item first close the
 * downloads fragment tagged "progress", then fall back to the home grid. startDownload hands a URL
 * to Download_service once it is known not to be queued. VimeoFetchTask turns a Vimeo page URL
 * into a quality-picker dialog. The public static fields (currentTab, rootLayout, uiHandler,
 * pendingUrl, downloadPending) can be reached from other classes without an instance.
 */
package com.evmenex.savevideos.alldownloader.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evmenex.savevideos.alldownloader.AppOpenManager;
import com.evmenex.savevideos.alldownloader.Data.APIClient;
import com.evmenex.savevideos.alldownloader.Data.APIInterface;
import com.evmenex.savevideos.alldownloader.Data.MoreAppList;
import com.evmenex.savevideos.alldownloader.Download_service;
import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.VDApp;
import com.evmenex.savevideos.alldownloader.view.HorizontalProgressBa;
import com.karumi.dexter.Dexter;

import app.ads.AdHelper;
import app.BrowserHost;
import app.DownloadItem;
import app.TabManager;
import app.video.browser.core.VimeoConfig;

import app.ads.AdConfig;
import app.ads.LockSettings;

import app.browser.BrowserChromeClient;
import app.browser.BrowserTab;

import app.ui.listener.AddTabClickListener;
import app.ui.listener.HomeAddTabClickListener;
import app.ui.listener.BrowserBackClickListener;
import app.ui.listener.DeleteTabClickListener;
import app.ui.listener.MainDialogDismissListener;
import app.ui.listener.DismissExitDialogListener;
import app.ui.listener.DailymotionClickListener;
import app.video.browser.core.ui.DesktopModeListener;
import app.video.browser.core.ui.DownloadArrowClickListener;
import app.ui.listener.DownloadConfirmListener;
import app.ui.listener.DownloadTabClickListener;
import app.ui.listener.DrawerToggleListener;
import app.ui.listener.FacebookClickListener;
import app.ui.listener.FinishAffinityClickListener;
import app.ui.listener.ForwardClickListener;
import app.ui.listener.HomeClickListener;
import app.ui.listener.HomeMessageHandler;
import app.ui.listener.TabsClickListener;
import app.video.browser.core.ui.HowToUseClickListener;
import app.ui.listener.InstagramClickListener;
import app.video.browser.core.ui.LaunchUrlRunnable;
import app.video.browser.core.ui.LeftNavigationListener;
import app.ui.listener.ExitAdListener;
import app.video.browser.core.ui.MainNativeAdListener;
import app.ui.listener.MainAdListener;
import app.ui.listener.MoreAppsCallback;
import app.ui.listener.PermissionsCheckListener;
import app.ui.listener.PermissionErrorListener;
import app.video.browser.core.ui.PopupBlockListener;
import app.ui.listener.DownloadsScreenFragment;
import app.video.browser.core.ui.RightNavigationListener;
import app.ui.listener.StoragePermissionListener;
import app.ui.listener.TwitterClickListener;
import app.video.browser.core.ui.UrlEditorActionListener;
import app.video.browser.core.ui.UrlFocusListener;
import app.ui.listener.VideoInfoLoader;
import app.ui.listener.VimeoClickListener;
import app.ui.listener.WhatsappClickListener;
import app.video.browser.core.ui.ExitNativeAdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity implements BrowserHost {

    /**
     * Request code matched in onActivityResult; a result under it is read as RecognizerIntent
     * results and written into the URL field.
     */
    private final static int ACTIVITY_RESULT = 1;
    @SuppressLint("StaticFieldLeak")
    public static Handler uiHandler;
    /**
     * Cleared, together with downloadPending, at the end of startDownload and when VimeoFetchTask
     * finishes, whether or not a download actually started.
     */
    public static String pendingUrl;
    /**
     * Set when the user taps the rate button; the same choice is kept across restarts as the
     * "FullStatus" preference, and showRateDialog checks both.
     */
    public static boolean appRated;
    public static FirebaseAnalytics analytics;
    public static boolean downloadPending;
    public static RelativeLayout rootLayout;
    /**
     * Reassigned from TabManager.currentTab() in onCreate and showCurrentTab, so it follows
     * whatever TabManager marks as current.
     */
    public static BrowserTab currentTab;
    /**
     * Reset to an empty list on every onCreate, before the more-apps request is queued.
     */
    public static List<MoreAppList.DATum> moreApps = new ArrayList<>();
    public static String baseUrl = "http://moreapps.example/";
    public AppCompatActivity activity;
    public TextView tabCountText;
    /**
     * Wrapper holding only the current tab's WebView; showCurrentTab replaces it with a new
     * RelativeLayout each time the tab changes.
     */
    public RelativeLayout tabContainer;
    public EditText urlEditText;
    public ProgressDialog waitDialog;
    public String host;
    public HorizontalProgressBa progressBar;
    public Toolbar toolbar;
    public LinearLayout homeLayout, progressLayout, tabsLayout, backButton, forwardButton, mainButtons;
    public SwitchCompat desktopModeSwitch;
    public SwitchCompat popupBlockSwitch;
    public RelativeLayout facebookButton, instagramButton, dailymotionButton, vimeoButton, twitterButton, whatsappButton, addTabButton, howToUseButton, downloadButton;
    public NavigationView rightNavigation, leftNavigation;
    public MenuItem bookMenuItem, helpMenuItem, homeMenuItem;
    public ImageButton downloadArrowButton;
    public TextView cancelExitButton, exitButton, bannerMessage;
    public Dialog exitDialog;
    public LinearLayout bannerLayout;
    public TextView exitAdText;
    public FrameLayout exitAdPlaceholder;
    /**
     * Set to this activity when the instance is constructed, before onCreate runs.
     */
    public Context context = this;
    public FragmentManager fragmentManager;
    public FrameLayout adPlaceholder;
    /**
     * Intent data from launch; onResume loads it into the current tab once and then sets it to
     * null, so later resumes don't reload it.
     */
    public Uri launchUri;
    public TextView mainAdText;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public LockSettings lockSettings;
    public String examinedPage;

    public APIInterface apiService;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes are served: speech input, and the page's file chooser opened through
        // BrowserChromeClient.
        switch (requestCode) {
            case ACTIVITY_RESULT:
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry of EXTRA_RESULTS is the recognizer's best match, and only
                    // that one is used.
                    String input = text.get(0);
                    urlEditText.setText(input);
                }
                break;
            case BrowserChromeClient.FILE_CHOOSER:
                // The page's file chooser gets the picked file, or null when cancelled.
                BrowserChromeClient.filePathCallback.onReceiveValue(resultCode == RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null);
                // Reset after the single answer, so a later chooser result can't be delivered to a
                // callback that has already been answered.
                BrowserChromeClient.filePathCallback = null;
                break;
        }
    }

    /**
     * Back is handled in priority order: leave fullscreen video, close an open drawer, close the
     * downloads screen, open BackActivity from the home grid, show the home page when the tab has
     * no history, and otherwise go back one page.
     */
    @Override
    public void onBackPressed() {
        // Leave a fullscreen video first, if one is shown
        final BrowserChromeClient chromeClient = currentTab.chromeClient;
        boolean customViewShowing = chromeClient.customViewShown;
        if (customViewShowing) {
            chromeClient.onHideCustomView();
        }
        // Leaving fullscreen consumes the press, so none of the later steps run on the same press.
        boolean backPressEaten = customViewShowing;
        if (!backPressEaten) {
            // Either side drawer counts; closeDrawers shuts both.
            boolean isMenuOpen = drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(Gravity.END);
            if (isMenuOpen) {
                drawerLayout.closeDrawers();
            } else {
                // A fragment tagged "progress" means the downloads screen is on top of the
                // browser.
                Fragment f = fragmentManager.findFragmentByTag("progress");
                if (f != null) {
                    // Unlocks both drawers on the way out of the downloads screen, then resumes
                    // the tab before closing the fragment; any exception is printed so back never
                    // crashes here.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    try {
                        currentTab.onResume();
                        ((DownloadsScreenFragment) VDApp.instance.downloadsScreen).closeFragment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    // With the home grid showing there is no page to go back from, so back opens
                    // BackActivity instead of leaving the app.
                    if (mainButtons.getVisibility() == View.VISIBLE) {

                        // BackActivity starts only when the activity isn't finishing and the exit
                        // dialog was built; the method returns in both cases, so the tab is never
                        // navigated from this state.
                        if (!isFinishing() && exitDialog != null) {

                            Intent intent = new Intent(MainActivity.this, BackActivity.class);
                            startActivity(intent);
                        }
                        return;
                    }

                    // With no history left, the tab switches to its home page, the tab list is
                    // refreshed, and the page area is hidden behind the home grid.
                    if (!TabManager.currentTab().canGoBack()) {

                        BrowserTab tab = TabManager.currentTab();
                        tab.setIsCurrentTab(true);
                        tab.showHomePage();
                        TabManager.refreshTabs();

                        rootLayout.setVisibility(View.GONE);
                        mainButtons.setVisibility(View.VISIBLE);
                        // The URL field shows the literal label "Home" instead of a URL while the
                        // home grid is up.
                        urlEditText.setText("Home");

                    } else {
                        TabManager.currentTab().goBack();
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle must be told about the change so its indicator matches the new
        // configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    @SuppressLint({"UseSparseArrays", "ShowToast", "SetTextI18n"})
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_one);

        // Firebase Analytics
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(MainActivity.this);
        }

        analytics.logEvent("mainactivity_oncreate", new Bundle());

        // The interstitial loaded by the splash screen is shown here only when it is ready;
        // otherwise the reason (never created, or not loaded) is logged as a separate event.
        if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isLoaded()) {

            Bundle bundle = new Bundle();
            bundle.putString("HomeClickEvent", "bottombar");
            analytics.logEvent("Splash_inter_ads_show_main_oncreate", bundle);


            // The flag is raised before show() so that code checking AdConfig.fullScreenAdShowing
            // sees the ad as already on screen.
            AdConfig.fullScreenAdShowing = true;
            SplashActivity.interstitialAd.show();
        } else {
            if (SplashActivity.interstitialAd == null) {

                Bundle bundle = new Bundle();
                bundle.putString("HomeClickEvent", "bottombar");
                analytics.logEvent("Splash_inter_admob_is_null", bundle);

            } else if (!SplashActivity.interstitialAd.isLoaded()) {

                Bundle bundle = new Bundle();
                bundle.putString("HomeClickEvent", "bottombar");
                analytics.logEvent("Splash_inter_ads_is_Not_Loaded", bundle);

            }
        }

        // AppOpenManager is constructed with the application only while no app-open ad is held.
        if (AppOpenManager.appOpenAd == null) {
            new AppOpenManager(VDApp.instance);
        }

        AdHelper.init(this);

        moreApps = new ArrayList<>();
        // getActiveNetworkInfo returns null when offline, so the more-apps request is queued only
        // with a connected network; MoreAppsCallback gets the reply.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (isConnected) {
            apiService = APIClient.getMoreAppsClient().create(APIInterface.class);
            apiService.doGetAppList("ac").enqueue(new MoreAppsCallback(this));
        }

        activity = this;
        fragmentManager = getSupportFragmentManager();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        urlEditText = findViewById(R.id.edit);
        tabCountText = findViewById(R.id.total_tab);
        // Built in code rather than taken from the layout; it is added to rootLayout further down.
        tabContainer = new RelativeLayout(this);
        progressBar = findViewById(R.id.progressBar);

        rootLayout = findViewById(R.id.root);
        mainButtons = findViewById(R.id.main_button);
        leftNavigation = findViewById(R.id.left_navigation);
        // Items 6 and 7 of the left menu must carry SwitchCompat action views; reordering that
        // menu breaks these casts.
        desktopModeSwitch = (SwitchCompat) leftNavigation.getMenu().getItem(6).getActionView();
        popupBlockSwitch = (SwitchCompat) leftNavigation.getMenu().getItem(7).getActionView();

        drawerLayout = findViewById(R.id.drawer_layout);

        drawerLayout.setDrawerElevation(20.0f);

        // Read here but only loaded in onResume, once the tabs are rebound to this instance.
        launchUri = getIntent().getData();

        downloadButton = findViewById(R.id.download_btn);
        downloadArrowButton = findViewById(R.id.download_btn_arrow);


        View headerView = leftNavigation.getHeaderView(0);
        TextView tv1 = headerView.findViewById(R.id.hader1);
        TextView tv2 = headerView.findViewById(R.id.hader2);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/GLOBALRegular.ttf");
        tv1.setTypeface(typeface);
        tv2.setTypeface(typeface);

        // The exit dialog is built once with a transparent window; its native ad is requested only
        // when the network is up, and the ad label and slot are hidden otherwise.
        exitDialog = new Dialog(this, R.style.AppThemeexit);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.exit_layout);
        exitButton = exitDialog.findViewById(R.id.btnexit);
        cancelExitButton = exitDialog.findViewById(R.id.cancel);
        exitAdText = exitDialog.findViewById(R.id.exit_ad_txt);
        exitAdPlaceholder = exitDialog.findViewById(R.id.fl_adplaceholder);
        if (AdConfig.isNetworkAvailable(this)) {
            String unitId = AdConfig.nativeExitAdUnit;

            AdLoader.Builder builder = new AdLoader.Builder(this, unitId);

            builder.forUnifiedNativeAd(new ExitNativeAdListener(this));

            AdLoader adLoader = builder.withAdListener(new ExitAdListener(this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            exitAdText.setVisibility(View.GONE);
            exitAdPlaceholder.setVisibility(View.GONE);
        }

        exitButton.setOnClickListener(new FinishAffinityClickListener(this));
        cancelExitButton.setOnClickListener(new DismissExitDialogListener(this));

        // Looked up in the activity's own layout, separate from the exit dialog's view with the
        // same id.
        mainAdText = findViewById(R.id.exit_ad_txt);

        bannerMessage = findViewById(R.id.txt_banner_msg);

        bannerLayout = findViewById(R.id.banner_layout);

        // With a network, the main ad label is hidden; without one, the banner message and layout
        // are hidden. The exit placeholder is hidden in both cases.
        if (AdConfig.isNetworkAvailable(this)) {
            mainAdText.setVisibility(View.GONE);
            exitAdPlaceholder.setVisibility(View.GONE);
        } else {
            bannerMessage.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
            exitAdPlaceholder.setVisibility(View.GONE);
        }

        // Null tint keeps the menu icons in their own colors instead of a theme tint.
        leftNavigation.setItemIconTintList(null);
        homeLayout = findViewById(R.id.main_home);
        progressLayout = findViewById(R.id.main_progress);
        tabsLayout = findViewById(R.id.main_finish);
        backButton = findViewById(R.id.backword);
        forwardButton = findViewById(R.id.forword);
        addTabButton = findViewById(R.id.addd);
        facebookButton = findViewById(R.id.facebook);
        instagramButton = findViewById(R.id.instagram);
        vimeoButton = findViewById(R.id.vimeo);
        dailymotionButton = findViewById(R.id.dailymotion);
        howToUseButton = findViewById(R.id.howtouse);
        twitterButton = findViewById(R.id.twiter);
        whatsappButton = findViewById(R.id.whatsapp);


        // Asks for read and write storage together; results and errors go to the two listener
        // objects, on the calling thread.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionsCheckListener(this))
                .withErrorListener(new PermissionErrorListener(this))
                .onSameThread()
                .check();

        facebookButton.setOnClickListener(new FacebookClickListener(this));
        instagramButton.setOnClickListener(new InstagramClickListener(this));
        vimeoButton.setOnClickListener(new VimeoClickListener(this));
        twitterButton.setOnClickListener(new TwitterClickListener(this));
        dailymotionButton.setOnClickListener(new DailymotionClickListener(this));
        howToUseButton.setOnClickListener(new HowToUseClickListener(this));
        whatsappButton.setOnClickListener(new WhatsappClickListener(this));
        addTabButton.setOnClickListener(new HomeAddTabClickListener(this));
        backButton.setOnClickListener(new BrowserBackClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        homeLayout.setOnClickListener(new HomeClickListener(this));
        progressLayout.setOnClickListener(new DownloadTabClickListener(this));
        tabsLayout.setOnClickListener(new TabsClickListener(this));

        lockSettings = new LockSettings(this);

        drawerToggle = new DrawerToggleListener(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);

        new LockSettings(getApplicationContext());
        // The right drawer is locked shut while lockSettings reports locked; otherwise its lock
        // mode returns to the default.
        if (lockSettings.isLocked()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED, Gravity.END);
        }

        // Cookies default to enabled when the "cookie" preference was never written.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("cookie", true)) {
            TabManager.setCookiesEnabled(true);
        } else {
            TabManager.setCookiesEnabled(false);
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Browser Video");

        // On a first start the tab list is empty, so a fresh tab is created and made current;
        // after a recreation the existing current tab is reused and detached from the views of the
        // previous instance.
        List<BrowserTab> tabs = TabManager.tabs;
        if (tabs != null && tabs.isEmpty()) {
            currentTab = new BrowserTab(this, progressBar, false, urlEditText, this);
            TabManager.addTab(currentTab);
            TabManager.setCurrent(currentTab);
        } else {
            currentTab = TabManager.currentTab();
            ViewGroup parent = (ViewGroup) currentTab.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        // A view can have only one parent, so the tab is detached again before addView; otherwise
        // addView would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) currentTab.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        currentTab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        currentTab.setIsCurrentTab(true);
        TabManager.setCurrent(currentTab);
        // Read back from TabManager after setCurrent, so the field and TabManager agree on the
        // same object.
        currentTab = TabManager.currentTab();
        tabContainer.addView(currentTab);
        tabContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        rootLayout.addView(tabContainer);
        // Synced after the listener is attached, so the toolbar indicator reflects the drawer's
        // real state.
        drawerToggle.syncState();

        rightNavigation = findViewById(R.id.right_navigation);
        // The right drawer is handed to TabManager as its navigationView; its header icons add and
        // delete tabs.
        TabManager.navigationView = rightNavigation;
        rightNavigation.setItemIconTintList(null);
        View headerLayout = rightNavigation.getHeaderView(0);
        ImageView addTabIcon = headerLayout.findViewById(R.id.add_ta);
        ImageView removeTabIcon = headerLayout.findViewById(R.id.remove_tab);

        addTabIcon.setOnClickListener(new AddTabClickListener(this));
        removeTabIcon.setOnClickListener(new DeleteTabClickListener(this));

        rightNavigation.setNavigationItemSelectedListener(new RightNavigationListener(this));
        leftNavigation.setNavigationItemSelectedListener(new LeftNavigationListener(this));
        urlEditText.setOnFocusChangeListener(new UrlFocusListener(this));
        urlEditText.setOnEditorActionListener(new UrlEditorActionListener(this));
        desktopModeSwitch.setOnCheckedChangeListener(new DesktopModeListener(this));
        popupBlockSwitch.setOnCheckedChangeListener(new PopupBlockListener(this));

        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.menu_ic));

        // Every public field of R.drawable is read as a static int resource id, and the color
        // filter of its drawable is cleared. A field that isn't one throws and is skipped.
        Field[] fields = R.drawable.class.getFields();
        // Drawables are first collected, then their filters are cleared; an id that fails to load
        // adds nothing to the list.
        ArrayList<Drawable> drawables = new ArrayList<>();
        for (Field f : fields) {
            try {
                drawables.add(getResources().getDrawable(f.getInt(null)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (Drawable drawable : drawables) {
            drawable.setColorFilter(null);
        }
        downloadArrowButton.setOnClickListener(new DownloadArrowClickListener(this));

        // Shown while a shared URL waits for its delayed launch; it can't be cancelled by back or
        // by a touch outside.
        waitDialog = new ProgressDialog(this);
        waitDialog.setMessage("Please Wait");
        waitDialog.setCancelable(false);

        try {
            Intent i = getIntent();
            if (i != null) {
                String sharedText = i.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null) {
                    URL url = new URL(sharedText);
                    host = url.getHost();
                    if (host.startsWith("www.")) {
                        host = host.substring(4);
                    }
                    if (waitDialog != null) {
                        waitDialog.show();
                    }
                    new Handler().postDelayed(new LaunchUrlRunnable(this, sharedText), 3000);
                } else {
                    currentTab.showHomePage();
                    mainButtons.setVisibility(View.VISIBLE);
                    rootLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignored) {
            // url exception or no host.
        }

        // Created after every view above is bound, so messages it receives can use them.
        uiHandler = new HomeMessageHandler(this);

        // The home native ad is requested only with a network; otherwise its label and slot are
        // hidden.
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        if (AdConfig.isNetworkAvailable(this)) {
            String unitId = AdConfig.nativeHomeAdUnit;

            AdLoader.Builder builder = new AdLoader.Builder(this, unitId);

            builder.forUnifiedNativeAd(new MainNativeAdListener(this));

            AdLoader adLoader = builder.withAdListener(new MainAdListener(this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            mainAdText.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * The current tab's hit test picks the menu: images get download (id 1) and open (id 2), links
     * get copy (id 3). One handler serves all three by item id, using the hit's URL.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        final WebView webView = currentTab;
        final WebView.HitTestResult result = webView.getHitTestResult();

        MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String url = result.getExtra();
                switch (item.getItemId()) {
                    case 1:
                        // With empty content-disposition and MIME type, the name comes from the
                        // URL alone, so ".../cat.jpg" gives "cat.jpg".
                        String baseFileName = URLUtil.guessFileName(url, "", "");
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // Saved to the public Downloads directory; the system notification stays
                        // visible while downloading and after completion.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, baseFileName);
                        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                        break;
                    case 2:
                        currentTab.loadUrl(url);
                        break;
                    case 3:
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The link is copied as plain text with an empty label.
                        ClipData clip = ClipData.newPlainText("", url);
                        clipboard.setPrimaryClip(clip);
                        break;
                }
                // Returning true marks the click as consumed.
                return true;
            }
        };

        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.setHeaderTitle(result.getExtra());
            menu.add(0, 1, 0, getString(R.string.download_picture)).setOnMenuItemClickListener(handler);
            menu.add(0, 2, 0, getString(R.string.see_picture)).setOnMenuItemClickListener(handler);
        } else if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE || result.getType() == WebView.HitTestResult.ANCHOR_TYPE) {
            menu.setHeaderTitle(result.getExtra());
            menu.add(0, 3, 0, getString(R.string.save_link)).setOnMenuItemClickListener(handler);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar title is blanked; the three menu items are kept in fields for their
        // listeners.
        setTitle("");
        getMenuInflater().inflate(R.menu.main_toolbar, menu);
        homeMenuItem = menu.findItem(R.id.action_home);
        bookMenuItem = menu.findItem(R.id.action_book);
        helpMenuItem = menu.findItem(R.id.help);

        // Opens a help video in whatever app handles the link; returning false lets the normal
        // options-item handling run too.
        helpMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle bundle = new Bundle();
                analytics.logEvent("howtouse_ActionBar_click", bundle);
                Uri videourl = Uri.parse("https://www.youtube.com/watch?v=fKKd6N93owg");
                Intent intent = new Intent(Intent.ACTION_VIEW, videourl);
                startActivity(intent);
                return false;
            }
        });

        // Mirrors back: close the downloads screen if it is open, otherwise show the home page
        // unless the home grid is already up.
        homeMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Fragment f = fragmentManager.findFragmentByTag("progress");
                if (f != null) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    try {
                        currentTab.onResume();
                        ((DownloadsScreenFragment) VDApp.instance.downloadsScreen).closeFragment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mainButtons.getVisibility() != View.VISIBLE) {
                    BrowserTab currentTab = TabManager.currentTab();
                    currentTab.showHomePage();
                    TabManager.refreshTabs();

                    rootLayout.setVisibility(View.GONE);
                    mainButtons.setVisibility(View.VISIBLE);
                }

                return false;
            }
        });

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tabs are destroyed only when the activity is really finishing, not on recreation, and
        // only while the "tab_close" preference is true (its default).
        if (isFinishing() && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tab_close", true)) {
            for (BrowserTab tab : TabManager.tabs) tab.destroy();
            TabManager.tabs.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Saves the current tab's URL under a user-chosen name; the title field is prefilled with
        // the page title, and a failure to read it is ignored.
        if (id == R.id.action_book) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View bookmarkView = inflater.inflate(R.layout.bookmarkk, null);

            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
            dialog.setView(bookmarkView);
            final TextView nameInput = bookmarkView.findViewById(R.id.name);

            try {
                nameInput.setText(currentTab.getTitle());
            } catch (Exception e) {
            }

            dialog.setCancelable(false);
            dialog.setPositiveButton(getText(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // An empty name saves nothing and shows a toast instead.
                    if (!nameInput.getText().toString().isEmpty()) {
                        HashMap<String, String> bookmarks = new HashMap<>();
                        WebView tab = TabManager.currentTab();
                        try {
                            String name = nameInput.getText().toString();
                            // bookmarks.oi in internal storage holds one serialized HashMap of
                            // name to URL; the stored map is read, merged with the new entry and
                            // rewritten whole. Saving "News" twice keeps only the latest URL.
                            File bookmarkFile = new File(getApplicationContext().getFilesDir(), "bookmarks.oi");
                            if (bookmarkFile.exists()) {
                                try (FileInputStream fileInput = new FileInputStream(bookmarkFile); ObjectInputStream reader = new ObjectInputStream(fileInput)) {
                                    Object saved = reader.readObject();
                                    bookmarks.putAll((HashMap<? extends String, ? extends String>) saved);
                                }
                                bookmarks.put(name, tab.getUrl());
                            } else {
                                bookmarks.put(name, tab.getUrl());
                            }
                            try (FileOutputStream fileOutput = new FileOutputStream(bookmarkFile); ObjectOutputStream writer = new ObjectOutputStream(fileOutput)) {
                                writer.writeObject(bookmarks);
                                writer.flush();
                            }
                            Toast.makeText(MainActivity.this, "Add Succesfully..", Toast.LENGTH_SHORT).show();
                        } catch (Exception e1) {
                            Toast.makeText(MainActivity.this, "Bookmark not saved", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.setNegativeButton(getText(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            androidx.appcompat.app.AlertDialog bookmarkDialog = dialog.create();
            bookmarkDialog.show();
        }

        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        drawerLayout.invalidate();

        // Every tab is paused, not just the visible one, since the whole list is kept in
        // TabManager.
        for (BrowserTab tab : TabManager.tabs) {
            tab.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The switch state is read once and applied to every tab below.
        boolean popupBlockEnabled = popupBlockSwitch.isChecked();

        // The tab list is static and can outlive an activity instance, so each tab is pointed at
        // this instance's URL field, progress bar and host, and given a new chrome client before
        // its settings are applied again.
        for (BrowserTab tab : TabManager.tabs) {
            tab.urlField = urlEditText;
            tab.progressBar = progressBar;
            tab.host = this;
            tab.popupBlockEnabled = popupBlockEnabled;
            BrowserChromeClient client = new BrowserChromeClient(tab.progressBar, tab, tab.host);
            tab.chromeClient = client;
            tab.setWebChromeClient(client);
            tab.applySettings();
        }
        // The launch URI is consumed here once and then set to null.
        if (launchUri != null) {
            BrowserTab tab = currentTab;
            tab.loadUrl(launchUri.toString());
            launchUri = null;
        }

        // TabManager.clearTabs runs only when no downloads fragment is showing.
        Fragment f = fragmentManager.findFragmentByTag("progress");
        if (f == null) {
            TabManager.clearTabs();
        }

        TabManager.refreshTabs();
        WebView tab = TabManager.currentTab();
        try {
            String title = tab.getTitle();
            // A tab titled "Home", or with an empty title, shows the home grid; a null title
            // throws, is printed, and leaves both visibilities as they were.
            if (title.equals("Home") || title.isEmpty()) {
                rootLayout.setVisibility(View.GONE);
                mainButtons.setVisibility(View.VISIBLE);
            } else {
                rootLayout.setVisibility(View.VISIBLE);
                mainButtons.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The count shown is the size of the whole tab list.
        tabCountText.setText("" + TabManager.tabs.size());

    }

    public void voice(View v) {
        // From the home grid, the current tab is put back into a fresh layout in rootLayout and
        // the grid is hidden; in every case the current tab is reloaded.
        if (mainButtons.getVisibility() == View.VISIBLE) {
            BrowserTab tab = TabManager.currentTab();
            tab.setIsCurrentTab(true);
            urlEditText.setText(tab.getUrl());
            mainButtons.setVisibility(View.GONE);
            rootLayout.removeAllViews();
            tabContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootLayout.addView(tabContainer);
            tabContainer.setVisibility(View.VISIBLE);
        }
        TabManager.currentTab().reload();
    }

    public void startDownload(String url, final String title) {
        // Without write permission nothing is queued: a rationale dialog is shown after an earlier
        // denial, otherwise both storage permissions are requested with code 1000.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            boolean notQueued = true;
            // The URL is compared with every queued entry using null-safe TextUtils.equals; a
            // match only shows a toast and starts nothing.
            if (Download_service.urlList != null) {
                for (String queuedUrl : Download_service.urlList) {
                    if (TextUtils.equals(queuedUrl, url)) {
                        notQueued = false;

                        Toast.makeText(MainActivity.this, "this file is Already downlaoding", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
            if (notQueued) {
                Intent intent = new Intent(MainActivity.this, Download_service.class);

                // The service gets the URL under "key", and the title under "videoName" only when
                // it isn't empty.
                if (!title.isEmpty()) {
                    intent.putExtra("videoName", title);
                }
                intent.putExtra("key", url);
                startService(intent);

                // Each started download calls showRateDialog, which decides on its own whether to
                // show the dialog.
                showRateDialog();

                Bundle bundle = new Bundle();
                bundle.putString("DownloadClickEvent", "VideoDownload");
                analytics.logEvent("dowloadStarting", bundle);

                Toast.makeText(MainActivity.this, "Video Downloading Started...", Toast.LENGTH_LONG).show();
            }


        } else {
            // getting user Allow access permission or not
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // this condition is true if user Deny the permission
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Write Permittion required")
                        .setMessage("To write downlaoded Video in storage we need write permittions")
                        .setPositiveButton("ok", new StoragePermissionListener(this))
                        .setNegativeButton("cancel", new MainDialogDismissListener(this))
                        .create()
                        .show();
            } else {
                // request permission from here
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1000);
            }
        }
        // Runs on every path, so a permission request or a duplicate also drops the pending
        // download and hides the download button.
        pendingUrl = null;
        downloadPending = false;
        downloadButton.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the page area for TabManager's current tab, then shows either the home grid or the
     * page depending on the tab's title.
     */
    @SuppressLint("SetTextI18n")
    public void showCurrentTab() {
        currentTab = TabManager.currentTab();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        currentTab.setLayoutParams(params);
        // A new container each time, so views from the previous tab don't stay attached.
        tabContainer = new RelativeLayout(this);
        ViewGroup parent = (ViewGroup) currentTab.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        tabContainer.addView(currentTab);
        // Walks backwards because removeView shifts later children down; every child except a
        // GridView is removed.
        for (int i = rootLayout.getChildCount() - 1; i >= 0; i--) {
            if (!(rootLayout.getChildAt(i) instanceof GridView)) {
                View child = rootLayout.getChildAt(i);
                rootLayout.removeView(child);
            }
        }
        rootLayout.addView(tabContainer);
        String title = currentTab.getTitle();
        try {
            // A null title throws inside the try, is printed, and leaves the URL field and
            // visibilities as they were.
            if (title.equals("Home") || title.isEmpty()) {
                urlEditText.setText("Home");
                rootLayout.setVisibility(View.GONE);
                mainButtons.setVisibility(View.VISIBLE);
            } else {
                urlEditText.setText(currentTab.getUrl());
                rootLayout.setVisibility(View.VISIBLE);
                mainButtons.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rate prompt with alternating timing: one second after the call it does nothing once rated;
     * otherwise it shows only when "FiftyFlag" is true, or sets the flag for next time. Downloads
     * 1, 2, 3 give: set flag, show, show again unless cancel reset the flag.
     */
    public void showRateDialog() {
        final Dialog rateDialog = new Dialog(this, R.style.AppTheme);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.setContentView(R.layout.dialog_rate_us);
        // Touches outside don't close it; back still can, which leaves "FiftyFlag" true.
        rateDialog.setCanceledOnTouchOutside(false);

        RatingBar ratingBar = rateDialog.findViewById(R.id.dialogRatingBar);
        ratingBar.setNumStars(5);
        TextView btnRate = rateDialog.findViewById(R.id.tvRateNow);
        TextView btnCancel = rateDialog.findViewById(R.id.tvRateCancel);

        btnRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rateDialog.dismiss();

                // Rating is recorded both in memory and as "FullStatus", so later calls never show
                // the dialog again.
                appRated = true;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("FullStatus", true);
                editor.commit();

                try {
                    String packagename = getPackageName();

                    // The market scheme opens the store app; with no activity for it, the store's
                    // web page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rateDialog.dismiss();
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor editor = sp.edit();
                // Cancelling resets the flag, so the next call only sets it again and the call
                // after that shows the dialog.
                editor.putBoolean("FiftyFlag", false);
                editor.commit();
            }
        });

        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                if (!appRated && !PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getBoolean("FullStatus", false)) {

                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    boolean flag = sp.getBoolean("FiftyFlag", false);
                    if (flag) {
                        rateDialog.show();

                    } else {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("FiftyFlag", true);
                        editor.commit();
                    }
                }
            }
        };
        handler.postDelayed(r, 1000);

    }

    /**
     * The open downloads screen, which VDApp holds so that home and back can close it.
     */
    public interface DownloadsScreen {

    }

    /**
     * Runs on AsyncTask threads: a blocking progress dialog first, the config fetch in the
     * background, then a dialog with one row per quality on the UI thread.
     */
    public class VimeoFetchTask extends AsyncTask<String, Void, VimeoConfig> {
        public MainActivity mainActivity = MainActivity.this;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Processing...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        protected VimeoConfig doInBackground(String... url) {
            String id = url[0].substring(url[0].lastIndexOf("/") + 1);
            String configUrl = "https://player.vimeo.com/video/" + id + "/config";
            VimeoConfig config = null;
            try {
                // An IOException leaves the config null, which onPostExecute reports with a toast.
                config = AdHelper.fetchVimeoConfig(configUrl);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return config;
        }

        @SuppressLint({"InflateParams", "SetTextI18n"})
        protected void onPostExecute(VimeoConfig config) {
            progressDialog.dismiss();
            if (config != null) {
                final Dialog downloadDialog = new Dialog(MainActivity.this);
                downloadDialog.setTitle(config.title);

                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                @SuppressLint("InflateParams") final ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.vimeo_dialogue_layout_open, null);
                downloadDialog.setContentView(dialogView);
                final ImageView ivThumb = dialogView.findViewById(R.id.image_item_downlod);
                TextView edit = (TextView) dialogView.findViewById(R.id.down_edit);
                edit.setText(config.title);
                // One row per available quality
                for (int j = 0; j < config.formats.size(); j++) {
                    LinearLayout itemView = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.vimeo_list_item, null);
                    final DownloadItem format = config.formats.get(j);
                    // A VideoInfoLoader is started per row with the format's URL and the shared
                    // thumbnail view; the size text starts as a placeholder.
                    new VideoInfoLoader(this, itemView, format, ivThumb).execute(format.url);
                    ((TextView) itemView.findViewById(R.id.tv_pixel_quality)).setText(format.quality);
                    ((TextView) itemView.findViewById(R.id.tv_video_size)).setText("size..");
                    itemView.setOnClickListener(new DownloadConfirmListener(this, format, config.title, downloadDialog));
                    dialogView.addView(itemView);
                }

                downloadDialog.show();
                // After show(), the window is set to full width with its height wrapping the rows.
                downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            } else {
                Toast.makeText(MainActivity.this, "Something went wrong please Try again.", Toast.LENGTH_SHORT).show();
            }

            // Cleared on both success and failure, the same as in startDownload.
            pendingUrl = null;
            downloadPending = false;
            super.onPostExecute(config);

        }
    }
}

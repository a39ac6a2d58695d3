/*
 * Lists browser history entries from HistoryDatabase in a RecyclerView, using an inner adapter
 * that reads the activity's historyItems field. Tapping a row loads that entry's URL into
 * TabManager's current tab, brings up the browser and leaves this screen. The trash icon, after
 * confirmation, deletes every row of the history table and clears each open tab's history, all
 * WebView storage and all cookies. The activity also logs an analytics event, shows an ad on each
 * opening, and requests a small native ad when online.
 */
package com.evmenex.savevideos.alldownloader.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evmenex.savevideos.alldownloader.R;
import app.TabManager;
import app.ads.AdConfig;
import app.browser.BrowserTab;
import app.browser.HistoryDatabase;
import app.browser.HistoryEntry;
import app.ui.listener.HistoryAdListener;
import app.ui.listener.HistoryNativeAdListener;

import app.ads.AdHelper;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity {
    public ImageView back;
    public HistoryDatabase historyDb;
    public ArrayList<HistoryEntry> historyItems;
    public RecyclerView historyList;
    public ImageView remove_history;
    public NativeAdLayout fb_nativeAdContainer;
    public FrameLayout google_nativeAdContainer;
    public TextView ad_txt;

    /**
     * As an inner class, the adapter reads the outer historyItems field on every call, so
     * reassigning that field changes what later counts and binds return.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {


        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView subtitleView;

            public HistoryViewHolder(View view) {
                super(view);
                this.titleView = (TextView) view.findViewById(R.id.row_history_title);
                this.subtitleView = (TextView) view.findViewById(R.id.row_history_subtitle);
                // getAdapterPosition() is read at click time. If it is NO_POSITION (-1), or the
                // current tab is null, the exception is swallowed and the screen stays open.
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            BrowserTab currentTab = TabManager.currentTab();
                            currentTab.loadUrl(historyItems.get(getAdapterPosition()).getUrl());
                            TabManager.showBrowser();
                            HistoryActivity.this.onBackPressed();
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        /**
         * Returning the position as the view type gives every row its own type, so RecyclerView
         * only reuses a holder for the same position. onCreateViewHolder ignores the type and
         * inflates the same row layout.
         */
        @Override
        public int getItemViewType(int i) {
            return i;
        }






        @Override
        public void onBindViewHolder(HistoryViewHolder historyViewHolder, int i) {
            HistoryEntry entry = historyItems.get(i);
            String title = entry.title;
            // Entries with a null title are shown as "Web Page", with the URL below.
            if (title == null) {
                title = "Web Page";
            }
            historyViewHolder.titleView.setText(title);
            historyViewHolder.subtitleView.setText(entry.getUrl());
        }


        @Override
        public int getItemCount() {
            // historyItems must be non-null before the adapter is attached; onCreate loads it
            // first.
            return historyItems.size();
        }

        HistoryAdapter() {
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {



            return new HistoryViewHolder(LayoutInflater.from(HistoryActivity.this).inflate(R.layout.history_item_row, viewGroup, false));
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // This needs a theme with a support action bar, or getSupportActionBar() returns null and
        // this line throws.
        getSupportActionBar().hide();
        this.historyList = (RecyclerView) findViewById(R.id.rvHistoryList);
        if (MainActivity.analytics == null) {
            MainActivity.analytics = FirebaseAnalytics.getInstance(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("history_activity_oncreat", bundle);

            AdHelper.showAd(HistoryActivity.this);

        this.back = (ImageView) findViewById(R.id.back);
        this.remove_history = (ImageView) findViewById(R.id.remove_history);
        fb_nativeAdContainer = (NativeAdLayout) findViewById(R.id.fb_native_banner);
        google_nativeAdContainer = (FrameLayout) findViewById(R.id.google_native_banner);
        ad_txt = findViewById(R.id.ad_txt);
        // Online, failures while building or starting the native-ad request are swallowed.
        // Offline, both ad containers and the label are hidden.
        if (AdConfig.isNetworkAvailable(this)) {
            try {
                final String adUnitId = AdConfig.nativeSmallAdUnit;
                AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
                builder.forUnifiedNativeAd(new HistoryNativeAdListener(this));


                AdLoader adLoader = builder.withAdListener(new HistoryAdListener(this)).build();

                adLoader.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {

            }
        } else {
            fb_nativeAdContainer.setVisibility(View.GONE);
            ad_txt.setVisibility(View.GONE);
            google_nativeAdContainer.setVisibility(View.GONE);
        }

        this.remove_history.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (historyItems.isEmpty()) {
                    Toast.makeText(HistoryActivity.this, "No History Found", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(HistoryActivity.this).setMessage("Are you sure you want to delete History?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // A separate HistoryDatabase instance is opened for the wipe. A delete
                            // with null where arguments removes every row of the history table.
                            HistoryDatabase historyDatabase = new HistoryDatabase(HistoryActivity.this.getApplicationContext());
                            historyDatabase.writableDb = historyDatabase.openDatabase();
                            historyDatabase.writableDb.delete("history", null, null);
                            historyDatabase.writableDb.close();
                            historyDatabase.writableDb = historyDatabase.getWritableDatabase();
                            // Each tab's WebView back and forward list is cleared. WebStorage and
                            // CookieManager then clear all web storage and cookies for every
                            // WebView in the app.
                            for (BrowserTab tab : TabManager.tabs) {
                                tab.clearHistory();
                            }
                            WebStorage.getInstance().deleteAllData();
                            CookieManager.getInstance().removeAllCookie();
                            // historyItems is reassigned from a fresh load. The adapter sees the
                            // new list through the field, and updateEmptyState hides the list when
                            // it is empty.
                            historyItems = historyDatabase.loadHistory();
                            updateEmptyState();
                            Toast.makeText(HistoryActivity.this, "History cleared", Toast.LENGTH_SHORT).show();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).create().show();
                }
            }
        });
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HistoryActivity.this.onBackPressed();
            }
        });
        // historyItems is loaded before updateEmptyState and before the adapter is set, because
        // both read it.
        this.historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.historyDb = new HistoryDatabase(this);
        this.historyItems = this.historyDb.loadHistory();
        updateEmptyState();
        this.historyList.setAdapter(new HistoryAdapter());
    }

    /**
     * Zero history items shows llNoHistory and hides the list; one or more items does the reverse.
     */
    public void updateEmptyState() {
        if (historyItems.isEmpty()) {
            findViewById(R.id.llNoHistory).setVisibility(View.VISIBLE);
            findViewById(R.id.rvHistoryList).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.llNoHistory).setVisibility(View.GONE);
        findViewById(R.id.rvHistoryList).setVisibility(View.VISIBLE);
    }
}

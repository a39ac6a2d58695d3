/*
 * An exit-confirmation screen: on each opening it logs an analytics event, sometimes shows an ad
 * through AdHelper, and requests a native ad when the network is up. It also shows
 * MainActivity.moreApps in a grid when that list has entries. The no button closes only this
 * screen. The yes button sets AdConfig.fullScreenAdShowing and then finishes the whole task
 * affinity. The rate button opens this app's store page. MainActivity's static analytics and
 * moreApps fields are read here, and analytics is created if it is still null.
 */
package com.evmenex.savevideos.alldownloader.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evmenex.savevideos.alldownloader.R;
import app.ui.adapter.MoreAppAdapter;
import app.ads.AdConfig;
import app.ui.listener.BackAdListener;
import app.ui.listener.BackNativeAdListener;

import app.ads.AdHelper;

import java.util.Random;

public class BackActivity extends AppCompatActivity {


    public Button btnno, btnyes, ratuse;
    public RecyclerView recycler_view;
    public LinearLayout llmore;
    public FrameLayout fl_adplaceholder;
    public TextView adText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        // MainActivity.analytics is a shared static field. It is created here when this screen is
        // reached before it was set, so the logEvent call below never runs on null.
        if (MainActivity.analytics == null) {
            MainActivity.analytics = FirebaseAnalytics.getInstance(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("exite_activity_oncreat", bundle);
        // Random().nextInt(n) returns 0 to n-1, so AdHelper.showAd runs on about one opening in n; with
        // exitAdOdds "3" that is one in three. exitAdOdds must parse as an integer of at least 1,
        // or parseInt or nextInt throws and onCreate fails.
        if (new Random().nextInt(Integer.parseInt(AdConfig.exitAdOdds)) == 0) {
                AdHelper.showAd(BackActivity.this);
        }

        this.btnno = (Button) findViewById(R.id.btn_no);
        this.btnyes = (Button) findViewById(R.id.btn_yes);
        llmore = (LinearLayout) findViewById(R.id.ll_more);
        this.ratuse = (Button) findViewById(R.id.ratuse);

        this.recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        adText = findViewById(R.id.exit_ad_txt);

        // Offline, no native ad is requested and the placeholder is hidden at once. Online, the
        // placeholder stays as laid out, and BackNativeAdListener and BackAdListener receive the
        // loaded ad or the failure.
        boolean isActive = AdConfig.isNetworkAvailable(this);
        if (isActive) {
            final String adUnitId = AdConfig.nativeSettingsAdUnit;
            AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
            builder.forUnifiedNativeAd(new BackNativeAdListener(this));


            AdLoader adLoader = builder.withAdListener(new BackAdListener(this)).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            fl_adplaceholder.setVisibility(View.GONE);
        }
        // MainActivity.moreApps must be non-null here. An empty list hides the whole more-apps
        // section, and a non-empty one fills a grid three items wide.
        if (!MainActivity.moreApps.isEmpty()) {

            recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
            recycler_view.setAdapter(new MoreAppAdapter(this, MainActivity.moreApps, 0));
        } else {
            llmore.setVisibility(View.GONE);
        }


        this.btnno.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        this.btnyes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The shared flag is set before finishAffinity(), so other code reading
                // AdConfig.fullScreenAdShowing sees true while this activity and those below it
                // with the same affinity are finished.
                AdConfig.fullScreenAdShowing = true;

                finishAffinity();
            }
        });

        this.ratuse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The market: scheme is tried first. If no installed app handles it,
                // ActivityNotFoundException falls back to the https store page. If that also has
                // no handler, the second startActivity throws out of onClick.
                try {
                    String packageName = BackActivity.this.getPackageName();
                    BackActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException unused) {
                    StringBuilder url = new StringBuilder("https://play.google.com/store/apps/details?id=");
                    url.append(BackActivity.this.getPackageName());
                    BackActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
                }
            }
        });

    }


}

/*
 * Displays a title and body passed as the "title" and "text" extras under a toolbar with an up
 * arrow, logs an analytics event, and loads a small native ad. onCreate expects extras to be
 * present, because both reads call getExtras() directly. The shared MainActivity.analytics
 * instance is created here if no earlier screen has done so. Ad loading starts only when AdConfig
 * reports a network connection; otherwise the ad views are hidden.
 */
package com.evmenex.savevideos.alldownloader.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evmenex.savevideos.alldownloader.R;

import app.ui.listener.ReadingNativeAdListener;
import app.ui.listener.SelectedReadingAdListener;
import app.ads.AdConfig;
import app.ads.AdHelper;

public class SelectedReadingActivity extends AppCompatActivity {



    public TextView titleView, bodyView,adTextView;

    public NativeAdLayout fbBannerLayout;
    public FrameLayout googleBannerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is installed as the action bar through the delegate, so getSupportActionBar
        // below returns it.
        getDelegate().setSupportActionBar(toolbar);
        toolbar.setTitle("Reader");
        titleView = (TextView) findViewById(R.id.textViewTitle);
        titleView.setText(getIntent().getExtras().getString("title"));
        bodyView = (TextView) findViewById(R.id.textViewBody);
        bodyView.setText(getIntent().getExtras().getString("text"));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // MainActivity.analytics is static and shared by all screens; whichever screen opens first
        // creates it.
        if (MainActivity.analytics == null) {
            MainActivity.analytics = FirebaseAnalytics.getInstance(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("reading_activity_oncreat", bundle);

        //ads code
        AdHelper.showAd(SelectedReadingActivity.this);
        fbBannerLayout = (NativeAdLayout) findViewById(R.id.fb_native_banner);
        googleBannerLayout = findViewById(R.id.google_native_banner);
        adTextView = findViewById(R.id.ad_txt);
        if (AdConfig.isNetworkAvailable(SelectedReadingActivity.this)){
            try {
                final String myPref = AdConfig.nativeSmallAdUnit;
                final String nativemyPref = "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_AD_UNIT_ID";
                AdLoader.Builder builder = new AdLoader.Builder(SelectedReadingActivity.this, nativemyPref);
                // The loaded native ad goes to ReadingNativeAdListener and load events go to
                // SelectedReadingAdListener; both receive this activity.
                builder.forUnifiedNativeAd(new ReadingNativeAdListener(SelectedReadingActivity.this));
                AdLoader adLoader = builder.withAdListener(new SelectedReadingAdListener(SelectedReadingActivity.this)).build();
                // Loading is asynchronous; any exception while the request is built or started is
                // caught and ignored, leaving the ad views as they are laid out.
                adLoader.loadAd(new AdRequest.Builder().build());
            }catch (Exception ignored){

            }
        }else{
            // When offline, the banner, its label and the Google container are all hidden, so no
            // empty ad space or ad label is left on screen.
            fbBannerLayout.setVisibility(View.GONE);
            adTextView.setVisibility(View.GONE);
            googleBannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
 // The toolbar's up arrow arrives as android.R.id.home and is handled as a system back; other
 // items go to the superclass.
 switch (item.getItemId()) {
             case android.R.id.home:
                 onBackPressed();
                 return true;
         }
         return super.onOptionsItemSelected(item);
    }


}

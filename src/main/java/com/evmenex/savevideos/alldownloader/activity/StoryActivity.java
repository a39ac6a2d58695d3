/*
 * Builds the tabbed story screen in a single pass of onCreate. The back image triggers the system
 * back, the ViewPager gets a StatusPagerAdapter built on the support fragment manager, and the
 * TabLayout mirrors the pager's pages. A native ad is requested only when AdConfig reports a
 * network connection; the loaded ad goes to StoryNativeAdListener and load events go to
 * StoryAdListener, while offline the ad views are hidden.
 */
package com.evmenex.savevideos.alldownloader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.evmenex.savevideos.alldownloader.R;

import app.ui.listener.StatusPagerAdapter;
import app.ui.listener.StoryNativeAdListener;
import app.ui.listener.StoryAdListener;
import app.ads.AdConfig;

/**
 * Tabbed screen: StatusPagerAdapter pages in a ViewPager with matching tabs, and a native ad below;
 * SelectedImage_actiActivity returns here on back.
 */
public class StoryActivity extends FragmentActivity {



    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backImage;
    public NativeAdLayout fbBannerLayout;
    public FrameLayout googleBannerLayout;
    public TextView adTextView;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_story_recent);

        viewPager = findViewById(R.id.viewpager_wp);
        backImage = findViewById( R.id.backbtn);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like the system back key, so it finishes this screen by default.
                onBackPressed();

            }
        });


        tabLayout =(TabLayout)findViewById(R.id.simpleTabLayout);

        fbBannerLayout = (NativeAdLayout) findViewById(R.id.fb_native_banner);
        googleBannerLayout = findViewById(R.id.google_native_banner);
        adTextView = findViewById(R.id.ad_txt);
        // The adapter is set before setupWithViewPager, so the tabs are filled from its pages and
        // titles right away.
        viewPager.setAdapter(new StatusPagerAdapter(getSupportFragmentManager(),StoryActivity.this));
        tabLayout.setupWithViewPager(viewPager);
        if (AdConfig.isNetworkAvailable(StoryActivity.this)){
            final String myPref = AdConfig.nativeSmallAdUnit;
            final String nativemyPref = "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_AD_UNIT_ID";
  AdLoader.Builder builder = new AdLoader.Builder(StoryActivity.this, nativemyPref);
            builder.forUnifiedNativeAd(new StoryNativeAdListener(StoryActivity.this));
            AdLoader adLoader = builder.withAdListener(new StoryAdListener(StoryActivity.this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }else{
            // When offline, the banner, its label and the Google container are hidden, so no empty
            // ad space remains.
            fbBannerLayout.setVisibility(View.GONE);
            adTextView.setVisibility(View.GONE);
            googleBannerLayout.setVisibility(View.GONE);
        }
    }


}

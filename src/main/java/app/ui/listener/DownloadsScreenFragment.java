/*
 * Builds the downloads screen: a ViewPager of tabs fed by TabPagerAdapter, a delete-all button
 * that follows the selected tab, a native ad slot, and back and settings buttons. onCreateView
 * wires all of this every time the view is created. It passes this instance to the two ad
 * listeners, whose callbacks later write googleNativeBanner and adText, and it clears the browser
 * tab's current flag. closeFragment removes the fragment with a plain transaction; both the back
 * button and HomeClickListener call it.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.VDApp;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;
import com.evmenex.savevideos.alldownloader.activity.SettingsActivity;

import app.ads.AdConfig;
import app.BaseFragment;
import app.TabManager;

/**
 * Tabbed view pager fragment added under tag "progress". It registers itself in VDApp so
 * HomeClickListener can close it.
 */
public class DownloadsScreenFragment extends BaseFragment implements MainActivity.DownloadsScreen {
    /**
     * Static so the tab listener can reach it; it points at the view from the latest onCreateView.
     */
    public static ImageView allVideoDeleteButton;
    public TabPagerAdapter adapter;
    public ImageView backButton;
    public TextView adText;
    /**
     * Written by the two ad listeners as well as here, so it must be assigned before the ad load
     * starts.
     */
    public FrameLayout googleNativeBanner;
    /**
     * Only ever hidden, and only when there is no network; nothing here puts content into it.
     */
    public NativeAdLayout fbNativeBanner;
    /**
     * Set only by the one-argument constructor, so it is null after a restore through the empty
     * constructor. It is used only as the last fallback for the ad listener's activity.
     */
    public Activity activity;
    public LinearLayout settingLayout;
    public View rootView;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public DownloadsScreenFragment(Activity activity) {
        this.activity = activity;

    }

    /** For the system, which restores the fragment after the process was ended. */
    public DownloadsScreenFragment() {
    }

    /**
     * Called by the back button and by HomeClickListener to close this fragment.
     */
    public void closeFragment() {
        // getFragmentManager() is the manager this fragment was added to. commit() only queues the
        // removal, which runs later on the main thread rather than at once.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instance survives activity recreation, so its fields keep their values.
        setRetainInstance(true);
        // HomeClickListener reads this reference to close the fragment, so it is set on every view
        // creation.
        VDApp.instance.downloadsScreen = this;
        // With attachToRoot false the container only supplies layout params, and the fragment
        // system attaches the view itself.
        this.rootView = inflater.inflate(R.layout.activity_showprogress, container, false);
        this.settingLayout = (LinearLayout) this.rootView.findViewById(R.id.setting1);
        this.backButton = (ImageView) this.rootView.findViewById(R.id.back);
        allVideoDeleteButton = (ImageView) this.rootView.findViewById(R.id.all_video_delete);
        this.tabLayout = (TabLayout) this.rootView.findViewById(R.id.tablayout);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.viewpager);
        this.fbNativeBanner = (NativeAdLayout) this.rootView.findViewById(R.id.fb_native_banner);
        this.googleNativeBanner = (FrameLayout) this.rootView.findViewById(R.id.google_native_banner);
        this.adText = (TextView) this.rootView.findViewById(R.id.ad_txt);
        // The pages are managed by the activity's support fragment manager, not by this fragment's
        // child manager.
        this.adapter = new TabPagerAdapter(getMainActivity().getSupportFragmentManager(), getMainActivity());
        this.viewPager.setAdapter(this.adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must come after
        // setAdapter.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float v, int i1) {
            }

            public void onPageScrollStateChanged(int i) {
            }

            public void onPageSelected(int i) {
                PagerAdapter adapter = DownloadsScreenFragment.this.viewPager.getAdapter();
                // On every page change, notifyDataSetChanged makes the ViewPager ask the adapter
                // again where each of its items is.
                adapter.notifyDataSetChanged();
            }
        });
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The delete-all button shows only when position equals 1 and is hidden for every
                // other value.
                if (position == 1) {
                    DownloadsScreenFragment.allVideoDeleteButton.setVisibility(View.VISIBLE);
                } else {
                    DownloadsScreenFragment.allVideoDeleteButton.setVisibility(View.GONE);
                }
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // addOnTabSelectedListener does not fire for the tab that is already selected, so the
        // delete button keeps the layout's visibility until the user switches tabs.
        this.tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Without network, both ad containers and the ad text are hidden rather than left empty.
        if (AdConfig.isNetworkAvailable(getMainActivity())) {
            Activity currentActivity = getMainActivity();
            // Falls back through getMainActivity(), getActivity(), then the constructor's
            // activity; no ad loads if all are null.
            if (currentActivity == null) {
                currentActivity = getActivity();
            }
            if (currentActivity == null) {
                currentActivity = this.activity;
            }
            if (currentActivity != null) {
                MainActivity mainActivity = getMainActivity();
                String nativeAdUnit = AdConfig.nativeSmallAdUnit;
                // On success the native listener fills googleNativeBanner. On failure
                // DownloadsAdListener hides it and shows adText. Both act on this instance's
                // views.
                new AdLoader.Builder(mainActivity, nativeAdUnit).forUnifiedNativeAd(new DownloadsNativeAdListener(this, currentActivity)).withAdListener(new DownloadsAdListener(this)).build().loadAd(new AdRequest.Builder().build());
            }
        } else {
            this.fbNativeBanner.setVisibility(View.GONE);
            this.adText.setVisibility(View.GONE);
            this.googleNativeBanner.setVisibility(View.GONE);
        }
        // The current tab is unflagged while this fragment covers the browser.
        TabManager.currentTab().setIsCurrentTab(false);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DownloadsScreenFragment.this.closeFragment();
            }
        });
        this.settingLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Settings opens as a separate activity on top, and this fragment stays in place
                // underneath.
                DownloadsScreenFragment.this.startActivity(new Intent(DownloadsScreenFragment.this.getMainActivity(), SettingsActivity.class));
            }
        });
        return this.rootView;
    }
}

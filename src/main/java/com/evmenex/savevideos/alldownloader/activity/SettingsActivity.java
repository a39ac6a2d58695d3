/*
 * Settings screen: shows a native ad and lets the user toggle a lock flag and a tab-closing flag,
 * pick a search engine from a dialog, rate the app and share it. Both switches get their initial
 * state from stored preferences before their listeners are attached, and each listener writes the
 * new value back synchronously with commit. The lock flag is read through LockSettings; lock
 * writes and the search-engine read use the default preferences of the static
 * LockSettings.context. The search-engine dialog builds one radio button per entry of the search
 * array and hands selection, cancel and OK to listener classes that receive this activity.
 */
package com.evmenex.savevideos.alldownloader.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evmenex.savevideos.alldownloader.R;

import app.ui.listener.DismissDialogClickListener;
import app.ui.listener.RadioCheckedListener;
import app.ui.listener.SearchSelectClickListener;
import app.ui.listener.SettingsNativeAdListener;
import app.ui.listener.SettingsAdListener;
import app.ads.AdConfig;
import app.ads.LockSettings;
import app.ads.AdHelper;

public class SettingsActivity extends AppCompatActivity {


    public LinearLayout shareLayout, rateLayout;
    public Switch lockSwitch, tabCloseSwitch;
    public RelativeLayout searchEngineLayout;
    /**
     * Zero-based index of the engine in the dialog. It is set when the stored engine is
     * pre-checked; if no button matches the stored value, it keeps its earlier value, which is 0
     * on the first open.
     */
    public int searchEngineIndex;

    public TextView adText;
    public NativeAdLayout nativeAdLayout;
    public ImageView backImage;

    public FrameLayout adPlaceholder;

    public LockSettings lockPrefs;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(  R.layout.activity_setting_all);
        // The layout provides its own back image, so the action bar is hidden.
        getSupportActionBar().hide();

        if (MainActivity.analytics == null) {
            MainActivity.analytics = FirebaseAnalytics.getInstance(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("setting_activity_oncreat",bundle);

        AdHelper.showAd(SettingsActivity.this);
        backImage  =findViewById(R.id.back);
        adText = findViewById(R.id.exit_ad_txt);
        nativeAdLayout = findViewById(R.id.nativeAd);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // The native ad is requested only when online; its result and load events go to
        // SettingsNativeAdListener and SettingsAdListener.
        if (AdConfig.isNetworkAvailable(SettingsActivity.this)){
            final String myPref = AdConfig.nativeSettingsAdUnit;
            final String nativemyPref = "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVE_AD_UNIT_ID";

            AdLoader.Builder builder = new AdLoader.Builder(SettingsActivity.this, nativemyPref);
            builder.forUnifiedNativeAd(new SettingsNativeAdListener(SettingsActivity.this));
            AdLoader adLoader = builder.withAdListener(new SettingsAdListener(SettingsActivity.this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }else{
            // When offline, the ad container, its label and the placeholder are hidden, so no
            // empty ad area remains.
            nativeAdLayout.setVisibility(View.GONE);
            adText.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
        }


        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        shareLayout = findViewById(R.id.lay_share_app);
        rateLayout = findViewById(R.id.lay_rate);
        searchEngineLayout  =findViewById(R.id.search_engin);
        lockSwitch  =findViewById(R.id.switch1);
        tabCloseSwitch = findViewById(R.id.switch2);



        lockPrefs = new LockSettings(this);

        // The switches are set before their listeners are attached further down, so this initial
        // state is not written back to preferences.
        if (lockPrefs.isLocked())
            lockSwitch.setChecked(true);
        else
            lockSwitch.setChecked(false);

        // tab_close counts as true when it has never been saved.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tab_close", true))
            tabCloseSwitch.setChecked(true);
        else
            tabCloseSwitch.setChecked(false);

        searchEngineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A new dialog is built on every click, so the radio buttons are recreated from
                // the string array each time it opens.
                final Dialog engineDialog = new Dialog(SettingsActivity.this,-1);
                engineDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                engineDialog.setContentView(R.layout.engin_popup);
                engineDialog.show();

                final RadioGroup radioGroup = (RadioGroup) engineDialog.findViewById(R.id.radiogroup);
                final TextView cancelButton = (TextView) engineDialog.findViewById(R.id.cancel);
                final TextView okButton = (TextView) engineDialog.findViewById(R.id.ok);
                final String[] engines = SettingsActivity.this.getResources().getStringArray(R.array.search);

                for (int i = 0; i < engines.length; i++) {
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    // The bottom margin of 35 is in raw pixels, not dp.
                    params.setMargins(0, 0, 0, 35);

                    RadioButton radioButton = new RadioButton(SettingsActivity.this);
                    // Adds 15 dp of left padding, converted to pixels with rounding. At density
                    // 2.0 this is 15 * 2.0 + 0.5 = 30.5, cast to 30 px; at density 1.5 it is 23.0,
                    // which gives 23 px.
                    radioButton.setPadding(radioButton.getPaddingLeft() + (int)(15.0f * SettingsActivity.this.getResources().getDisplayMetrics().density + 0.5f),
                            radioButton.getPaddingTop(),
                            radioButton.getPaddingRight(),
                            radioButton.getPaddingBottom());
                    radioButton.setLayoutParams(params);

                    // setLayoutDirection exists from Jelly Bean MR1; RTL places the radio circle at the
                    // right of the text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);  // or with layout xml
                    }

                    radioButton.setText(engines[i]);
                    radioButton.setTextSize(15);
                    // Each button's view id is its zero-based array position, so a checked id
                    // equals that engine's index.
                    radioButton.setId(i);
                    radioGroup.addView(radioButton);

                    // indexOfChild gives the button's position in the group; that position equals
                    // i when the group starts with no children.
                    int currentIndex = radioGroup.indexOfChild(radioButton);

                    // the stored search engine is 1-based
                    if (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(LockSettings.context).getString("search", "1")) == (currentIndex + 1)){
                        radioButton.setChecked(true);
                        searchEngineIndex = currentIndex;
                    }

                }

                // The listener is attached after the stored engine is pre-checked, so that initial
                // check does not reach it; searchEngineIndex is set there instead, so OK without a
                // change keeps the stored engine.
                radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(SettingsActivity.this, engineDialog));

                // Both buttons receive the dialog; OK's SearchSelectClickListener also gets this
                // activity and its searchEngineIndex.
                cancelButton.setOnClickListener(new DismissDialogClickListener(SettingsActivity.this, engineDialog));
                okButton.setOnClickListener(new SearchSelectClickListener(SettingsActivity.this, engineDialog));
            }
        });
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change writes "lock" synchronously. An exception is only logged, and the
                // switch keeps showing its new position either way.
                if (isChecked){
                    try{
                        PreferenceManager.getDefaultSharedPreferences(LockSettings.context).edit().putBoolean("lock",true).commit();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    try{
                        PreferenceManager.getDefaultSharedPreferences(LockSettings.context).edit().putBoolean("lock",false).commit();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        tabCloseSwitch.setOnCheckedChangeListener(new    CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes tab_close to this activity's default preferences, the same key that the
                // initial switch state was read from.
                if (isChecked){

                    try {
                        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
                        e.putBoolean("tab_close", true);
                        e.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
                        e.putBoolean("tab_close", false);
                        e.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    final String appName = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appName)));//Play Store
                } catch (Exception e) {

                    StringBuilder storeUrl = new StringBuilder( "https://play.google.com/store/apps/details?id=");
                    storeUrl.append(getPackageName());
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl.toString())));            //Web Browser
                }

            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Sends a plain-text recommendation through a chooser; any exception is
                    // swallowed silently.
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "All Video Downloader");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id="+getPackageName());
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

 // Only the home item is handled. Returning false for any other item, without calling super,
 // leaves it unconsumed.
 if (item.getItemId() == android.R.id.home) {
                onBackPressed();

                return true;

        }
        return false;

    }
}

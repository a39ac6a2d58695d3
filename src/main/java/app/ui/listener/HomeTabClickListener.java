package app.ui.listener;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import support.BundleUtils;

/**
 * On a bottom-bar home tap, logs the event. It touches the end drawer only while
 * fragmentManager.b("progress") returns null.
 */
public class HomeTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HomeTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bl_bot_home = BundleUtils.bundleOf("HomeClickEvent", "bottombar");
        MainActivity.analytics.a("bottom_navigating_main_tab_finish", bl_bot_home);
        if (activity.fragmentManager.b("progress") == null) {
            activity.drawerLayout.u(DrawerLayout.LOCK_MODE_UNDEFINED, Gravity.END);
            activity.drawerLayout.s(Gravity.END);
        }
    }
}

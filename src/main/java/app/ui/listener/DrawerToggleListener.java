/*
 * Connects the activity's drawer layout and toolbar through ActionBarDrawerToggle. After a drawer
 * closes, it sets the end drawer's lock mode from the activity's lock setting.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

public class DrawerToggleListener extends ActionBarDrawerToggle {
    public final MainActivity mainActivity;


    /**
     * mainActivity is kept for the lock setting and drawer lookups. The activity argument and the
     * two description string resources go only to the superclass.
     */
    public DrawerToggleListener(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.mainActivity = mainActivity;

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Only the right_navigation view changes lock mode. With the lock setting on, the closed
        // end drawer is locked closed; otherwise its lock mode is reset to undefined.
        if (drawerView == mainActivity.findViewById(R.id.right_navigation)) {
            if (mainActivity.lockSettings.isLocked())
                mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            else
                mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED, Gravity.END);
        }
    }

    /**
     * Overridden with an empty body and no super call, so the toggle's own slide handling does not
     * run while a drawer moves.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

}

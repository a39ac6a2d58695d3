/*
 * Handles every left drawer item: the drawer closes first, then the item id picks a screen to
 * start, a view to click, or a switch to toggle. Clicking progressLayout and howToUseButton runs
 * those views' own handlers, so the drawer item and the button behave the same.
 */
package app.video.browser.core.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.evmenex.savevideos.alldownloader.R;
import com.evmenex.savevideos.alldownloader.activity.Bookmark_Activity;
import com.evmenex.savevideos.alldownloader.activity.HistoryActivity;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;
import com.evmenex.savevideos.alldownloader.activity.SettingsActivity;
import com.evmenex.savevideos.alldownloader.activity.StoryActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * The left drawer: each item opens its screen, as the home and bottom bar buttons for the same
 * screens do, and the two switch items toggle their switch.
 */
public class LeftNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public LeftNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        activity.drawerLayout.closeDrawer(Gravity.START);
        // Any id not matched below is treated as a switch item: its action view must be a
        // SwitchCompat, and toggle flips it, which fires that switch's change listener just as a
        // tap would.
        int id = item.getItemId();
        if (id == R.id.nav_history) {
            activity.startActivity(new Intent(activity, HistoryActivity.class));
        } else if (id == R.id.nav_bookmark) {
            activity.startActivity(new Intent(activity, Bookmark_Activity.class));
        } else if (id == R.id.nav_download) {
            // performClick runs whatever listener progressLayout has, the same path as tapping it
            // directly.
            activity.progressLayout.performClick();
        } else if (id == R.id.nav_status) {
            activity.startActivity(new Intent(activity, StoryActivity.class));
        } else if (id == R.id.nav_settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else if (id == R.id.nav_how_to_use) {
            activity.howToUseButton.performClick();
        } else {
            ((SwitchCompat) item.getActionView()).toggle();
        }
        // Returning true tells NavigationView that the selection was handled.
        return true;
    }
}

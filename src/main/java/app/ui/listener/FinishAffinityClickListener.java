/*
 * Closes this activity and every activity below it in the task that shares its affinity, all in
 * one click.
 */
package app.ui.listener;

import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

public class FinishAffinityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FinishAffinityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}

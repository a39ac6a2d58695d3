/*
 * Logs an analytics event, then opens the fixed video link with ACTION_VIEW, which leaves the
 * choice of app to the system.
 */
package app.video.browser.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

/**
 * The home screen's how-to-use button: the same video as the toolbar's help item.
 */
public class HowToUseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HowToUseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event carries no parameters; the empty Bundle only satisfies logEvent.
        MainActivity.analytics.logEvent("howtouse_home_click", new Bundle());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=fKKd6N93owg")));
    }
}

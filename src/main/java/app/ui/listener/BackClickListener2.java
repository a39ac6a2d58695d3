package app.ui.listener;

import android.os.Bundle;
import android.view.View;

import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import util.BundleUtils;
import app.TabManager;

public class BackClickListener2 implements View.OnClickListener {
    private final MainActivity activity;

    public BackClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = BundleUtils.createBundle("HomeClickEvent", "bottombar");
        MainActivity.analytics.logEvent("backword", bundle);
        // Acts only while the browser container is hidden; otherwise the click just logs the
        // event.
        if (this.activity.browserContainer.getVisibility() == View.GONE) {
            // History is walked back first; only with none left is the tab sent home and the
            // browser shown.
            if (TabManager.getCurrentTab().canGoBack()) {
                TabManager.getCurrentTab().goBack();
                return;
            }
            TabManager.getCurrentTab().goHome();
            MainActivity.rootLayout.setVisibility(View.GONE);
            this.activity.browserContainer.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Handles a tap on a more-apps row by opening the app's store details page through an ACTION_VIEW
 * intent built from the item's package name. It then logs an analytics event whose name ends with
 * the row position.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evmenex.savevideos.alldownloader.Data.MoreAppList;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

public class MoreAppClickListener implements View.OnClickListener {

    public final MoreAppAdapter adapter;
    public final MoreAppList.DATum app;
    public final int position;

    public MoreAppClickListener(MoreAppAdapter adapter, MoreAppList.DATum app, int position) {
        this.adapter = adapter;
        this.app = app;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Open details page
        Context context = adapter.context;
        // The package name becomes the id query value of the store details URL.
        String uri = app.getPackageName();
        Intent go = new Intent(Intent.ACTION_VIEW);
        go.setData(Uri.parse(
                String.format("https://play.google.com/store/apps/details?id=" + uri)));
        context.startActivity(go);

        // MainActivity.analytics is a shared static, and it is created here from the adapter's
        // context if nothing has set it yet.
        if (MainActivity.analytics == null) {
            MainActivity.analytics = FirebaseAnalytics.getInstance(adapter.context);
        }
        Bundle bundle = new Bundle();
        bundle.putString("HomeClickEvent", "bottombar");
        // For example, the row at position 3 logs the event more_app_on_click_3 with
        // HomeClickEvent set to bottombar.
        MainActivity.analytics.logEvent("more_app_on_click_" + position, bundle);
    }
}

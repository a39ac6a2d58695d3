package app.ui.listener;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.evmenex.savevideos.alldownloader.Data.MoreAppList;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import java.util.List;

import app.browser.BrowserTab;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Appends listed apps that are not installed on this device to MainActivity.moreApps.
 */
public class MoreAppsCallback implements Callback<MoreAppList> {
    private final MainActivity activity;

    public MoreAppsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<MoreAppList> call, Throwable t) {
        // On failure the call is cancelled and moreApps is left unchanged.
        call.cancel();
        String callLog = ".........AppList..........onFailure...call :: " + call;
        String errorLog = "..........AppList..........onFailure........t :: " + t;
    }

    @Override
    public void onResponse(Call<MoreAppList> call, Response<MoreAppList> response) {
        response.code();
        // Only HTTP 200 is handled; any other code leaves moreApps unchanged.
        if (response.code() == 200) {
            String responseLog = "....AppList...response ---01 :: " + response;
            MoreAppList catList = response.body();
            String catListLog = "....AppList.....catList ---02:: " + catList;
            if (catList != null) {
                String nonNullLog = ".... .....catList  ---03:: " + catList;
                List<MoreAppList.DATum> data = catList.getDATA();
                // getDATA() must not return null here, or isEmpty() throws; an empty list adds
                // nothing.
                if (!data.isEmpty()) {
                    String nonEmptyLog = ".... .....catList  ---04:: " + catList;
                    for (int i = 0; i < data.size(); i++) {
                        Activity activity = this.activity;
                        String packageName = data.get(i).getPackageName();
                        BrowserTab currentTab = MainActivity.currentTab;
                        PackageManager packageManager = activity.getPackageManager();
                        // Only apps that are not installed on the device are listed
                        int installed = 1;
                        try {
                            // A package that is not installed throws NameNotFoundException, the
                            // only path that marks it missing.
                            packageManager.getPackageInfo(packageName, 1);
                        } catch (PackageManager.NameNotFoundException e) {
                            installed = 0;
                        }
                        if (installed == 0) {
                            // moreApps is never cleared here, so each successful response appends
                            // its entries again.
                            MainActivity.moreApps.add(data.get(i));
                        }
                    }
                    for (int j = 0; j < MainActivity.moreApps.size(); j++) {
                        String name = MainActivity.moreApps.get(j).getName();
                    }
                }
            }
        } else {
            String message = response.message();
        }
    }
}

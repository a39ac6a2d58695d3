/*
 * Retrofit callback that fills MainActivity.moreApps with the entries of a fetched app list whose
 * packages are not installed on this device. Only an HTTP 200 with a non-null body is processed; a
 * failure adds nothing and cancels the call.
 */
package app.ui.listener;

import android.content.pm.PackageManager;

import com.evmenex.savevideos.alldownloader.Data.MoreAppList;
import com.evmenex.savevideos.alldownloader.activity.MainActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreAppsCallback implements Callback<MoreAppList> {
    private final MainActivity activity;

    public MoreAppsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<MoreAppList> call, Throwable t) {
        call.cancel();
    }

    @Override
    public void onResponse(Call<MoreAppList> call, Response<MoreAppList> response) {
        // Any other status, including other 2xx codes, is ignored.
        if (response.code() == 200) {
            MoreAppList appList = response.body();
            if (appList != null) {
                List<MoreAppList.DATum> data = appList.getDATA();
                if (!data.isEmpty()) {
                    for (int i = 0; i < data.size(); i++) {
                        String packageName = data.get(i).getPackageName();
                        PackageManager packageManager = activity.getPackageManager();
                        // Only apps that are not installed on the device are listed
                        int installed = 1;
                        try {
                            // getPackageInfo throws NameNotFoundException for an absent package;
                            // if it returns, the app is installed and installed stays 1.
                            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            installed = 0;
                        }
                        if (installed == 0) {
                            // Example: with three entries of which one is installed, the other two
                            // are added in response order.
                            MainActivity.moreApps.add(data.get(i));
                        }
                    }
                }
            }
        }
    }
}

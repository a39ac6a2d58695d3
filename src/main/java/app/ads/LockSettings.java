package app.ads;

import android.content.Context;
import android.preference.PreferenceManager;

public class LockSettings {


    public static Context context;


    public LockSettings(Context context2){
        context = context2;
    }

    /**
     * Reads as locked when the "lock" preference was never written.
     */
    public boolean isLocked() {

        return PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("lock", true);
    }

}

/*
 * Reads a "lock" flag from the default shared preferences and treats a missing key as locked.
 */
package app.ads;

import android.content.Context;
import android.preference.PreferenceManager;

public class LockSettings {


    /**
     * This field is static, so each new instance replaces the context that every instance reads.
     */
    public static Context context;


    public LockSettings(Context context){
        LockSettings.context = context;
    }

    public boolean isLocked() {

        return PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("lock", true);
    }

}

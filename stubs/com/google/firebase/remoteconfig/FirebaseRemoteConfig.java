/*
 * Stand-in for Firebase Remote Config (a hosted service that can't be had here). It behaves as the
 * real one does offline: a fetch finishes unsuccessfully on the main looper, nothing new is
 * activated, and reads serve only defaults; the app sets none, so a string reads "".
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The settings are ignored here, whereas the real call applies them, including the minimum
     * fetch interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(true, null);
    }

    /** No server answers, so the fetch fails, as it does offline. */
    public Task<Void> fetch() {
        return new Task<>(false, null);
    }

    /** Nothing was fetched, so nothing changes. */
    public Task<Boolean> activate() {
        return new Task<>(true, false);
    }

    public String getString(String key) {
        return "";
    }
}

// Stand-in for Firebase Remote Config (not served here). CONSOLE holds what the Firebase console
// would serve (empty unless a test fills it); fetchAndActivate succeeds at once and makes those
// values active; getters give the active value, else the default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final Map<String, Object> CONSOLE = new HashMap<>();

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        values.forEach((key, value) -> defaults.put(key, String.valueOf(value)));
        return new Task<>();
    }

    /**
     * Settings such as the fetch interval are ignored.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>();
    }

    public Task<Boolean> fetchAndActivate() {
        active.clear();
        CONSOLE.forEach((key, value) -> active.put(key, String.valueOf(value)));
        return new Task<>();
    }

    public Task<Boolean> activate() {
        return new Task<>();
    }

    public String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        String value = getString(key);
        // Throws NumberFormatException for non-numeric values, where the real getLong gives 0.
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}

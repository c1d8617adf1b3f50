/*
 * Static wrappers over the default SharedPreferences for string and boolean settings. Each call
 * fetches the preferences for the given context. Writes use apply, which updates memory at once
 * and saves to disk in the background.
 */
package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's settings. Everything lives in the default SharedPreferences, because
 * other code reads the same keys through PreferenceManager.getDefaultSharedPreferences.
 */
public class PreferenceHelper {

    public static String getString(Context context, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply returns before the disk write ends, but a read straight afterwards through
        // getString already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}

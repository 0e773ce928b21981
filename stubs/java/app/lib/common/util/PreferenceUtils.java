// Stand-in for the maker's preference utility library (not served): strings in one
// SharedPreferences file.
package app.lib.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {
    private static SharedPreferences preferences;

    private PreferenceUtils() {
    }

    public static void init(String name) {
        preferences = ContextUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

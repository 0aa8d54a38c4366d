/*
 * Wraps one preferences file named config behind a singleton. Every call opens it through
 * App.getContext, so a call made before App.onCreate has run throws a NullPointerException.
 */
package yl.novel.mfxsdq.util;

import android.content.Context;
import android.content.SharedPreferences;

import yl.novel.mfxsdq.App;

/**
 * The app's one SharedPreferences file.
 */
public class SharedPrefsUtil {
    private static final SharedPrefsUtil sInstance = new SharedPrefsUtil();

    public static SharedPrefsUtil getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public String getString(String key) {
        // A missing key gives null, since this getter takes no default.
        return prefs().getString(key, null);
    }

    public void putLong(String key, long value) {
        // apply writes to disk in the background, but later reads through prefs see the new value
        // at once.
        prefs().edit().putLong(key, value).apply();
    }
}

/*
 * Process-wide holder of the SharedPreferences file "app_prefs". getInstance creates one shared
 * object lazily, and initialize must run before put. put writes a Boolean as a boolean and any
 * other value as a long.
 */
package lib.mod.core.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's key-value store on SharedPreferences. Callers store Boolean and Long values.
 */
public class Analytics {
    public static Analytics instance;

    public SharedPreferences preferences;
    public Gson gson = new Gson();

    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void initialize(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type fails this cast with ClassCastException. apply writes to disk
            // asynchronously.
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }
}

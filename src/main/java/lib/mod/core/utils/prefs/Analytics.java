package lib.mod.core.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's key-value store on SharedPreferences. Integer, Boolean, Float, String and Long are
 * stored natively, Double as its long bits, anything else as Gson JSON.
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
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            editor.putLong(key, Double.doubleToLongBits((Double) value));
        } else {
            editor.putString(key, gson.toJson(value));
        }
        editor.apply();
    }
}

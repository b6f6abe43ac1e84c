/*
 * Turns a list of Download objects into JSON text and back, using one shared Gson instance for
 * both directions.
 */
package app.data.json;

import com.tallatix.superminecraftmod.data.model.addon.Download;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class DownloadListJson {

    public static Gson gson = new Gson();

    public static String toJson(List<Download> downloads) {
        return gson.toJson(downloads);
    }

    public static List<Download> fromJson(String json) {
        if (json == null) return Collections.emptyList();
        // The anonymous TypeToken subclass keeps the List<Download> element type at runtime, so
        // Gson builds Download items instead of generic maps.
        Type listType = new TypeToken<List<Download>>() {}.getType();
        return gson.fromJson(json, listType);
    }
}

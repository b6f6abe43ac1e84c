/*
 * Turns a list of Image objects into JSON text and back with one shared Gson instance; a null
 * string reads as an empty immutable list.
 */
package app.data.json;

import com.tallatix.superminecraftmod.data.model.addon.Image;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ImageListJson {
    public static Gson gson = new Gson();

    public static String toJson(List<Image> images) {
        return gson.toJson(images);
    }

    public static List<Image> fromJson(String json) {
        if (json == null) return Collections.emptyList();
        // The TypeToken captures List<Image> so that the elements come back as Image objects.
        Type listType = new TypeToken<List<Image>>() {}.getType();
        return gson.fromJson(json, listType);
    }
}

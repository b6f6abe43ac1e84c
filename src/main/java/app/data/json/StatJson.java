/*
 * Converts a single Stat object to and from JSON text with a shared Gson instance; unlike the list
 * converters, a null string reads back as null.
 */
package app.data.json;

import com.tallatix.superminecraftmod.data.model.addon.Stat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class StatJson {

  public static Gson gson = new Gson();

  public static Stat fromJson(String json) {
    if (json == null) return null;
    Type statType = new TypeToken<Stat>() {
    }.getType();
    return gson.fromJson(json, statType);
  }

  public static String toJson(Stat stat) {
    return gson.toJson(stat);
  }
}

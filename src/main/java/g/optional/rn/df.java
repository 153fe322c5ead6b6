/*
 * Parses a JSON array of objects into a static list of maps, one per object, for e(); values keep
 * org.json's types, such as String, Integer, JSONObject or JSONObject.NULL.
 */
package g.optional.rn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** The pre-fetch settings: one map an entry (url, method, priority, params, ...). */
public class df {

    private static List<HashMap<String, Object>> settings;

    /** Takes the settings as a JSON array text. */
    public static void a(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<HashMap<String, Object>> entries = new ArrayList<>();
        for (int n = 0; n < array.length(); n++) {
            JSONObject object = array.getJSONObject(n);
            HashMap<String, Object> entry = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                entry.put(key, object.get(key));
            }
            entries.add(entry);
        }
        // Assigned only after every element parsed, so any JSONException leaves the previous
        // settings in place.
        settings = entries;
    }

    public static List<HashMap<String, Object>> e() {
        // Null until a() first succeeds; callers get the stored list itself.
        return settings;
    }
}

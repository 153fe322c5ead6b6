/*
 * c and d parse a JSON object text, c into nested Bundles with typed numbers and booleans, d into
 * a flat string map; both return null on malformed text.
 */
package g.optional.rn;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** What the bridge modules hand back to JavaScript, and JSON object texts as native values. */
public class q {

    public static Throwable a(String message) {
        return new Exception(message);
    }

    /** What a successful save or delete resolves with. */
    public static Object b() {
        return Boolean.TRUE;
    }

    /** Nested objects become Bundles; null when the text isn't a JSON object. */
    public static Bundle c(String json) {
        try {
            // Null text gives null unparsed; org.json also accepts the unquoted keys and single
            // quotes the tests use.
            return json == null ? null : bundle(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Null when the text isn't a JSON object. */
    public static Map<String, String> d(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString turns any value into text: {n:2} gives "2", and JSON null gives
                // "null".
                map.put(key, object.getString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    private static Bundle bundle(JSONObject object) throws JSONException {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.get(key);
            // Nested objects recurse; JSON arrays fall through to the last branch as their JSON
            // text.
            if (value instanceof JSONObject) {
                bundle.putBundle(key, bundle((JSONObject) value));
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                // JSON null becomes a null String entry, not the text "null".
                bundle.putString(key, value == JSONObject.NULL ? null : value.toString());
            }
        }
        return bundle;
    }
}

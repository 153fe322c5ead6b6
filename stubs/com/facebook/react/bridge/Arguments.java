// Stand-in for React Native's bridge; not the real library.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Arguments {
    @SuppressWarnings("unchecked")
    public static WritableNativeMap makeNativeMap(Map<String, Object> map) {
        WritableNativeMap result = new WritableNativeMap();
        // Lists and arrays stay unconverted; React Native converts them and rejects unsupported
        // value types.
        map.forEach((key, value) -> result.put(key, value instanceof Map ? makeNativeMap((Map<String, Object>) value)
                : value instanceof Bundle ? makeNativeMap((Bundle) value) : value));
        return result;
    }

    public static WritableNativeMap makeNativeMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return makeNativeMap(map);
    }
}

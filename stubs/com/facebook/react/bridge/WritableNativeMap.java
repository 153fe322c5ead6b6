// Stand-in for React Native's bridge; not the real library.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableNativeMap extends HashMap<String, Object> implements WritableMap {

    @Override
    public boolean hasKey(String name) {
        return containsKey(name);
    }

    @Override
    public String getString(String name) {
        if (!containsKey(name)) {
            throw new IllegalArgumentException(name);
        }
        return (String) get(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        // A missing key gives null; React Native throws NoSuchKeyException.
        return (ReadableMap) get(name);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(this);
    }
}

// Stand-in for React Native's bridge; not the real library.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * React Native declares more getters.
 */
public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    ReadableMap getMap(String name);

    HashMap<String, Object> toHashMap();
}

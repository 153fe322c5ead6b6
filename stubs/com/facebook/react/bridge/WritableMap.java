// Stand-in for React Native's bridge; not the real library.
package com.facebook.react.bridge;

/**
 * Has no put methods, unlike React Native's WritableMap.
 */
public interface WritableMap extends ReadableMap {
}

// Stand-in for React Native's bridge; not the real library.
package com.facebook.react.module.annotations;

/**
 * Has only name; React Native's annotation has more elements.
 */
public @interface ReactModule {
    String name();
}

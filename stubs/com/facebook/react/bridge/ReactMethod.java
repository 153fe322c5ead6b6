// Stand-in for React Native's bridge; not the real library.
package com.facebook.react.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lacks isBlockingSynchronousMethod, which React Native's annotation has.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReactMethod {
}

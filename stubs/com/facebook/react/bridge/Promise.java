// Stand-in for React Native's bridge; not the real library.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    /**
     * React Native also has reject overloads with code and message.
     */
    void reject(Throwable error);
}

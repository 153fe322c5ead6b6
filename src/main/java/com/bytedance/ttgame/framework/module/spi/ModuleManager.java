/*
 * Returns the first implementation that ServiceLoader finds through the interface's own class
 * loader, else null; each call builds a fresh loader.
 */
package com.bytedance.ttgame.framework.module.spi;

import java.util.ServiceLoader;

/** Finds the SDK's services, each named in a META-INF/services file. */
public enum ModuleManager {
    INSTANCE;

    public <T> T getService(Class<T> service) {
        for (T implementation : ServiceLoader.load(service, service.getClassLoader())) {
            return implementation;
        }
        return null;
    }
}

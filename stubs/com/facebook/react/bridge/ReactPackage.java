// Stand-in for React Native's bridge; not the real library.
package com.facebook.react.bridge;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}

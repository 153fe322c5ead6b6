/*
 * createNativeModules first hands the context to aa's singleton, whose d method needs it to start
 * activities, then returns RouteModule at index 0 and BRNPreFetchModule at index 1; the tests
 * fetch them by position.
 */
package com.bytedance.ttgame.module.rn;

import com.bytedance.react.framework.modules.RouteModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactPackage;

import g.optional.rn.aa;

import java.util.Arrays;
import java.util.List;

/** The start: React Native registers this plug-in's modules through this package. */
public class RNPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        aa.a().a(reactContext);
        return Arrays.asList(new RouteModule(reactContext), new BRNPreFetchModule(reactContext));
    }
}

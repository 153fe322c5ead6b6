/*
 * Unpacks the route Bundle sent as the "rctModuleName" extra; getLaunchOptions gives its "params"
 * Bundle, and null until onCreate has run.
 */
package com.bytedance.react.framework;

import android.app.Activity;
import android.os.Bundle;

/** The page of an "rn://" route. With no JavaScript to render, it shows the component's name. */
public class GReactNativeActivity extends Activity {

    private Bundle launchOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this extra the next line throws NullPointerException.
        Bundle route = getIntent().getBundleExtra("rctModuleName");
        launchOptions = route.getBundle("params");
        setTitle(route.getString("moduleName"));
    }

    public Bundle getLaunchOptions() {
        return launchOptions;
    }
}

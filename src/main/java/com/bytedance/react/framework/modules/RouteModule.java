/*
 * Exposes a React Native bridge module that lets script code open pages and close the current
 * activity. push sends routes starting with "rn" or "http" through parseScheme, and the pageType
 * of the resulting Bundle decides the page. For "rn" it launches GReactNativeActivity with that
 * Bundle as an extra, and for "h5" it opens the route with an ACTION_VIEW intent. Any other route
 * goes unparsed to aa.a().d, and back finishes the current activity.
 */
package com.bytedance.react.framework.modules;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.react.framework.GReactNativeActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import g.optional.rn.aa;
import g.optional.rn.ap;

import javax.annotation.Nonnull;

@ReactModule(name = RouteModule.MODULE_NAME)
public class RouteModule extends ReactContextBaseJavaModule {

    private static final String TAG = "RouteModule";
    public static final String MODULE_NAME = TAG;

    public RouteModule(@Nonnull final ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void push(String route, Callback successCallBack) {
        // ap.a and ap.b bracket the handling with the same tag and route.
        ap.a(getName() + "-push", route);
        // A null or empty route skips all handling, including the closing ap.b call that matched
        // the earlier ap.a.
        if (route != null && !route.isEmpty()) {
            if (route.startsWith("rn") || route.startsWith("http") || route.startsWith("https")) {
                Bundle bundle = parseScheme(route);
                // The closing call is made here before the early return, so a route that fails to
                // parse still ends with ap.b.
                if (bundle == null || bundle.isEmpty()) {
                    ap.b(getName() + "-push", route);
                    return;
                }
                if (bundle.getString("pageType").equals("rn")) {
                    Intent intent = new Intent(getReactApplicationContext(), GReactNativeActivity.class);
                    // The whole parsed Bundle (pageType, moduleName and the optional params)
                    // travels under the single key "rctModuleName".
                    intent.putExtra("rctModuleName", bundle);
                    getCurrentActivity().startActivity(intent);
                } else if (bundle.getString("pageType").equals("h5")) {
                    // The original route string, not the parsed Bundle, is given to the system
                    // view intent.
                    getCurrentActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(route)));
                }
            } else {
                aa.a().d(route);
            }
            ap.b(getName() + "-push", route);
        }
    }

    @ReactMethod
    public void back(Callback successCallBack) {
        ap.a(getName() + "-back", "");
        getCurrentActivity().finish();
        ap.b(getName() + "-back", "");
    }

    private Bundle parseScheme(String route) {
        if (route == null || route.isEmpty())
            return null;
        Bundle bundle = new Bundle();
        if (route.startsWith("rn://")) {
            bundle.putString("pageType", "rn");
        } else if(route.startsWith("native://")) {
            bundle.putString("pageType", "native");
        } else if(route.startsWith("http") || route.startsWith("https")) {
            bundle.putString("pageType", "h5");
        }else{
            return null;
        }
        String moduleName = "";
        Bundle moduleParams = new Bundle();
        String[] schemeParts = route.split("//");
        if (route.contains("?")) {
            String[] nameAndQuery = schemeParts[1].split("\\?", -1);
            moduleName = nameAndQuery[0];
            // The "&" test looks at the whole route. A query with a single pair such as "id=3"
            // uses the else branch, and a pair without "=", such as "flag", is stored with value
            // "".
            if (route.contains("&")) {
                String[] queryParams = nameAndQuery[1].split("&");
                for (String item : queryParams) {
                    String[] keyValue = item.split("=");
                    moduleParams.putString(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                }
            } else {
                String[] keyValue = nameAndQuery[1].split("=");
                moduleParams.putString(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
            bundle.putBundle("params",moduleParams);
        } else {
            moduleName = schemeParts[1];
        }
        bundle.putString("moduleName", moduleName);

        return bundle;
    }

}

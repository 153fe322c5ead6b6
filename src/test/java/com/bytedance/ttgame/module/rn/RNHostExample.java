/*
 * Each row of calls names a module, as its getName() reports it, and a method, followed by that
 * method's arguments; every public @ReactMethod method matching both names is invoked
 * reflectively. The print Promise shows which of resolve or reject ran and with what value, and
 * after each row the next started intent and whether the activity is finishing are printed.
 */
package com.bytedance.ttgame.module.rn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import g.optional.rn.q;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/** Not a test: plays React Native's part, calling the modules' methods by name as JavaScript would. */
@RunWith(RobolectricTestRunner.class)
public class RNHostExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext host = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Resumes the host so its getCurrentActivity returns this activity.
        host.onHostResume(activity);
        Promise print = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[]{Promise.class},
                (proxy, settle, value) -> System.out.printf("  %s: %s%n", settle.getName(), value[0]));
        Object request = Arguments.makeNativeMap(q.c("{url:'https://x/a',method:'GET'}"));
        // One request map serves the query and the delete, so the delete targets the entry the
        // query has just read.
        Object[][] calls = {{"RouteModule", "push", "rn://Home?id=7&from=menu", null},
                {"BDRNPreFetchModule", "saveOfflineData", Arguments.makeNativeMap(q.c("{key:{url:'https://x/a',method:'GET'},data:{a:1}}")), print},
                {"BDRNPreFetchModule", "queryOfflineData", request, print},
                {"BDRNPreFetchModule", "deleteOfflineData", request, print},
                {"RouteModule", "back", null}};
        var modules = new RNPackage().createNativeModules(host);
        for (Object[] call : calls) {
            System.out.println(call[0] + "." + call[1]);
            for (NativeModule module : modules) {
                for (Method method : module.getClass().getMethods()) {
                    if (module.getName().equals(call[0]) && method.getName().equals(call[1])
                            && method.isAnnotationPresent(ReactMethod.class)) {
                        // copyOfRange drops the two name columns; a wrong argument count makes
                        // invoke throw IllegalArgumentException and the run fail.
                        method.invoke(module, Arrays.copyOfRange(call, 2, call.length));
                    }
                }
            }
            System.out.println("  started: " + shadowOf(activity).getNextStartedActivity() + ", finishing: " + activity.isFinishing());
        }
    }
}

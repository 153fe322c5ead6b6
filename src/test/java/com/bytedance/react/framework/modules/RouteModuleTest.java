/*
 * Tests RNPackage's first module under Robolectric: each test makes one call on a host resumed
 * with a plain activity, then reads the started intent back from that activity or the application
 * to see which path the route took.
 */
package com.bytedance.react.framework.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.react.framework.GReactNativeActivity;
import com.bytedance.ttgame.module.rn.RNPackage;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouteModuleTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ReactApplicationContext host = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    /**
     * Building the list also binds aa to the application, which the native-route test needs.
     */
    private final RouteModule module = (RouteModule) new RNPackage().createNativeModules(host).get(0);

    @Before
    public void resume() {
        // Runs before each test so the host's getCurrentActivity returns this activity, not null.
        host.onHostResume(activity);
    }

    @Test
    public void pushRnRouteOpensTheReactNativePage() {
        // The authority becomes the page's module name and the query pairs its params.
        module.push("rn://Home?id=7&from=menu", null);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        GReactNativeActivity page = Robolectric.buildActivity(GReactNativeActivity.class, intent).setup().get();
        assertEquals("Home", page.getTitle());
        assertEquals("Bundle[{id=7, from=menu}]", page.getLaunchOptions().toString());
    }

    @Test
    public void pushRnRouteWithParamsLackingValuesOpensThePage() {
        // Both pushes must start a page, or a lookup gets null; only the second route matches the
        // params, "id" with no "=" giving an empty value.
        module.push("rn://Home?", null);
        module.push("rn://Home?id&from=", null);

        assertEquals("Bundle[{id=, from=}]", shadowOf(activity).getNextStartedActivity()
                .getBundleExtra("rctModuleName").getBundle("params").toString());
        assertEquals("Home", shadowOf(activity).getNextStartedActivity().getBundleExtra("rctModuleName").getString("moduleName"));
    }

    @Test
    public void pushOtherRouteGoesToTheNativeRouter() {
        // Expected on the application rather than the activity, as aa starts it from the
        // application context with NEW_TASK.
        module.push("sslocal://detail?id=3", null);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("sslocal://detail?id=3", intent.getDataString());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void pushWebRouteOpensTheWebPage() {
        // A web URL is expected from the activity as a plain ACTION_VIEW of the same URL.
        module.push("https://example.com/page", null);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/page", intent.getDataString());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
    }

    @Test
    public void pushEmptyRouteOpensNothing() {
        module.push("", null);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backFinishesTheCurrentActivity() {
        // null must be accepted as back's argument.
        module.back(null);

        assertTrue(activity.isFinishing());
    }
}

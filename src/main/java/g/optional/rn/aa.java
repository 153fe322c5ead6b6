/*
 * Singleton from a() holding the application context passed to a(Context), which must run before
 * d, or d throws NullPointerException.
 */
package g.optional.rn;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The native router: opens any route that is not a React Native or web page. */
public class aa {

    private static final aa INSTANCE = new aa();
    private Context context;

    public static aa a() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Opens the route as a view of its URI, in a new task. */
    public void d(String route) {
        // NEW_TASK is required because an application context, not an activity, starts this
        // intent.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(route)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

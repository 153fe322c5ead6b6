/*
 * Writes info-level Timber lines under the caller's tag, prefixed "start: " by a and "end: " by b.
 */
package g.optional.rn;

import timber.log.Timber;

/** Brackets a bridge call: a() where it starts, b() where it ends. */
public class ap {

    public static void a(String tag, String msg) {
        Timber.tag(tag).i("start: " + msg);
    }

    public static void b(String tag, String msg) {
        Timber.tag(tag).i("end: " + msg);
    }
}

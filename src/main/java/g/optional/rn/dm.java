/*
 * Plain public static fields with no synchronization; any code may reassign them.
 */
package g.optional.rn;

/** The device id h and install id i, set by device registration; null until then. */
public class dm {
    public static String h;
    public static String i;
}

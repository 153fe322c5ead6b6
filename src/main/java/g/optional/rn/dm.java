package g.optional.rn;

/** The device's ids, set by device registration; null until then. */
public class dm {
    /** Device id. */
    public static String h;
    /** Install id. */
    public static String i;
}

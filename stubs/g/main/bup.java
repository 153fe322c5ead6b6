// Stand-in for the SDK's HTTP client (not served); not the real library.
package g.main;

public class bup {
    private final String type;

    private bup(String type) {
        this.type = type;
    }

    public static bup mU(String type) {
        return new bup(type);
    }

    @Override
    public String toString() {
        return type;
    }
}

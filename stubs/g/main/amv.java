// Stand-in for the SDK's HTTP client (not served); not the real library.
package g.main;

public class amv {
    public final String name;
    public final String value;

    public amv(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

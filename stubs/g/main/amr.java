// Stand-in for the SDK's HTTP client (not served); not the real library.
package g.main;

public class amr<T> {
    private final T body;

    public amr(T body) {
        this.body = body;
    }

    public T Cq() {
        return body;
    }
}

// Stand-in for the SDK's HTTP client (not served); not the real library.
package g.main;

import java.nio.charset.StandardCharsets;

public class buv {
    public final bup contentType;
    public final byte[] content;

    private buv(bup contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static buv a(bup contentType, String content) {
        return new buv(contentType, content.getBytes(StandardCharsets.UTF_8));
    }
}

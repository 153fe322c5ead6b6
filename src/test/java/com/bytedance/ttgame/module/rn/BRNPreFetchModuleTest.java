/*
 * Tests RNPackage's second module: call feeds a lenient JSON request in as a bridge map and
 * returns what the proxy Promise received, so a Throwable means rejection, which works only
 * because these methods settle before returning. dm.h and df's settings are static, so tests share
 * them.
 */
package com.bytedance.ttgame.module.rn;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.sun.net.httpserver.HttpServer;

import g.optional.rn.df;
import g.optional.rn.dm;
import g.optional.rn.q;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class BRNPreFetchModuleTest {

    private final BRNPreFetchModule module = (BRNPreFetchModule) new RNPackage()
            .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(1);

    /** Calls the method with a JavaScript object written as JSON; returns what the promise got. */
    private static Object call(BiConsumer<ReadableMap, Promise> method, String request) {
        // Written by the proxy; stays null if the method has not settled the promise by the time
        // it returns.
        Object[] settled = new Object[1];
        // q.c gives nested Bundles, which makeNativeMap turns into nested maps; invalid JSON makes
        // q.c return null and this line throw.
        method.accept(Arguments.makeNativeMap(q.c(request)), (Promise) Proxy.newProxyInstance(
                Promise.class.getClassLoader(), new Class<?>[]{Promise.class}, (p, m, args) -> settled[0] = args[0]));
        return settled[0];
    }

    private Object query(String request) {
        return call(module::queryOfflineData, request);
    }

    private Object save(String request) {
        return call(module::saveOfflineData, request);
    }

    @Test
    public void saveThenQueryReturnsTheData() {
        // Save resolves with q.b(); the key holds url and method, and the data keeps its nested
        // object.
        assertEquals(q.b(), save("{key:{url:'u/save',method:'GET'},data:{a:'1',inner:{n:2}}}"));

        Object first = query("{url:'u/save',method:'GET'}");
        assertEquals("{a=1, inner={n=2}}", first.toString());
        // Two queries of one key must give distinct map objects.
        assertNotSame(first, query("{url:'u/save',method:'GET'}"));
    }

    @Test
    public void deleteRemovesTheDataAndQueryThenRejects() {
        save("{key:{url:'u/delete',method:'GET'},data:{}}");

        assertEquals(q.b(), call(module::deleteOfflineData, "{url:'u/delete',method:'GET'}"));
        assertTrue(query("{url:'u/delete',method:'GET'}") instanceof Throwable);
    }

    @Test
    public void onlyPriorityZeroLeavesDeviceIdsOutOfTheKey() {
        // Changing the static dm.h between save and query tests whether the stored key depends on
        // it.
        dm.h = "did";
        save("{key:{url:'u/zero',method:'GET',priority:'0'},data:{}}");
        dm.h = "other";

        assertEquals("{}", query("{url:'u/zero',method:'GET',priority:'0'}").toString());
        // With priority "0" in both, the entry is found; the same url and method without priority
        // must reject.
        assertTrue(query("{url:'u/zero',method:'GET'}") instanceof Throwable);
        dm.h = null;
    }

    @Test
    public void requestsWithoutTheirFieldsReject() {
        // Each lacks a needed field, url for query and delete, key or data for save, and must
        // reject, not throw.
        assertTrue(query("{method:'GET'}") instanceof Throwable);
        assertTrue(save("{data:{}}") instanceof Throwable);
        assertTrue(save("{key:{url:'u/save',method:'GET'}}") instanceof Throwable);
        assertTrue(call(module::deleteOfflineData, "{method:'GET'}") instanceof Throwable);
    }

    @Test
    public void preFetchDataCachesTheJsonAnswersOfItsPriority() throws Exception {
        StringBuffer requests = new StringBuffer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Echoes method, URI, X-Token header and body; a missing header prints "null", an
            // empty body nothing.
            String seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("X-Token") + " " + new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            requests.append(exchange.getRequestURI().getPath());
            // "/text" answers with plain text, every other path with a lenient JSON object holding
            // the echo.
            byte[] answer = (seen.contains("/text") ? "text" : "{seen:'" + seen + "'}").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String u = "http://127.0.0.1:" + server.getAddress().getPort();
        // Saved before prefetching, so "/saved" already has data; the request log asserted below
        // leaves it out.
        save("{key:{url:'" + u + "/saved',method:'GET'},data:{}}");
        // "@" becomes the server's base URL and "#" closes each entry with expiration and
        // clean_strategy 0; params and header are JSON texts, so {"id":"7"} is expected as ?id=7
        // on "/get", and "/other" alone has priority 2.
        df.a(("[{url:'@/get',method:'GET',priority:1,params:'{\"id\":\"7\"}',header:'{\"X-Token\":\"t\"}',#"
                + ",{url:'@/saved',method:'GET',priority:1,#,{url:'@/text',method:'GET',priority:1,#"
                + ",{url:'@/other',method:'GET',priority:2,#"
                + ",{url:'@/json',method:'POST',isJson:'1',priority:1,params:'{\"q\":\"x\"}',#]")
                .replace("@", u).replace("#", "expiration:0,clean_strategy:0}"));
        BRNPreFetchModule.preFetchData(1);
        // Polls up to 100 times, 100 ms apart, idling the main looper so work posted there runs,
        // until querying "/json" resolves with a map.
        for (int i = 0; i < 100 && !(query("{url:'" + u + "/json',method:'POST'}") instanceof ReadableMap); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);

        // The params became the query id=7 and the header the token t; the GET sent an empty body.
        assertEquals("{seen=GET /get?id=7 t }", query("{url:'" + u + "/get',method:'GET'}").toString());
        assertTrue(query("{url:'" + u + "/text',method:'GET'}") instanceof Throwable);
        assertEquals("{seen=POST /json null {\"q\":\"x\"}}", query("{url:'" + u + "/json',method:'POST'}").toString());
        // Only priority-1 entries without saved data were requested, in this order.
        assertEquals("/get/text/json", requests.toString());
    }
}

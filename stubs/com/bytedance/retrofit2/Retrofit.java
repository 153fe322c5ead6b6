// Stand-in for the SDK's HTTP client (not served); not the real library.
package com.bytedance.retrofit2;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;

import g.main.aly;
import g.main.amr;
import g.main.amv;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Every interface method, whatever return type it declares, yields a Call whose enqueue sends the
 * request over HttpURLConnection on a new thread and posts the result to the main looper. The
 * response body handed to the callback is always the raw UTF-8 string, unlike Retrofit, which
 * turns bodies into the declared type through registered converters.
 */
public class Retrofit {
    private final String baseUrl;

    public Retrofit(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public <T> T create(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> new Call<Object>() {
                    @Override
                    public void enqueue(aly<Object> callback) {
                        Handler main = new Handler(Looper.getMainLooper());
                        new Thread(() -> {
                            try {
                                String answer = send(method, args);
                                main.post(() -> callback.a(this, new amr<>(answer)));
                            } catch (Exception e) {
                                main.post(() -> callback.a(this, e));
                            }
                        }).start();
                    }
                }));
    }

    private static Object argument(Method method, Object[] args, Class<? extends Annotation> annotation) {
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation candidate : annotations[i]) {
                if (annotation.isInstance(candidate)) {
                    return args[i];
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private String send(Method method, Object[] args) throws IOException {
        URL url = new URL(new URL(baseUrl), (String) argument(method, args, Url.class));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method.isAnnotationPresent(POST.class) ? "POST" : "GET");
        List<amv> headers = (List<amv>) argument(method, args, HeaderList.class);
        for (amv header : headers == null ? List.<amv>of() : headers) {
            connection.setRequestProperty(header.name, header.value);
        }
        RequestBody body = (RequestBody) argument(method, args, Body.class);
        Map<String, String> fields = (Map<String, String>) argument(method, args, FieldMap.class);
        if (fields != null) {
            FormBody.Builder form = new FormBody.Builder();
            fields.forEach(form::add);
            body = form.build();
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", String.valueOf(body.contentType()));
            Buffer content = new Buffer();
            body.writeTo(content);
            connection.getOutputStream().write(content.readByteArray());
        }
        if (connection.getResponseCode() / 100 != 2) {
            throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
        }
        return new String(connection.getInputStream().readAllBytes(), UTF_8);
    }
}

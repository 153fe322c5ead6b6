/*
 * Keeps a process-wide cache of WritableMaps keyed by request identity, with bridge methods to
 * read, store and delete entries, and a static routine that fills the cache from the network.
 * Bridge keys are url + method + extra, with dm.h and dm.i appended unless priority is "0".
 * Prefetch keys are url + method + dm.h + dm.i, so they line up with a bridge key that has an
 * empty extra and a priority other than "0". preFetchData picks the configured entries of one
 * priority, and preFetch requests them one after another. Each completion, success or failure,
 * removes the head of the list and starts the next request.
 */
package com.bytedance.ttgame.module.rn;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.rn.api.IRnNetworkApi;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import g.main.aly;
import g.main.amr;
import g.main.amv;
import g.optional.rn.df;
import g.optional.rn.dm;
import g.optional.rn.q;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import timber.log.Timber;

/**
 * 数据预拉取，存在全局缓存中，并提供增删查接口
 */
public class BRNPreFetchModule extends ReactContextBaseJavaModule {

    private static final String TAG = BRNPreFetchModule.class.getSimpleName();
    /**
     * The map is static, so its entries outlive any single module instance and are shared by the
     * three bridge methods and the prefetch callbacks. The only removal is in deleteOfflineData.
     */
    private static final HashMap<String, WritableMap> mPreloadData = new HashMap<>();

    public BRNPreFetchModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "BDRNPreFetchModule";
    }

    @ReactMethod
    public void queryOfflineData(ReadableMap rnRequest, final Promise promise) {
        Timber.tag(TAG).i("call native method : queryOfflineData:" + rnRequest);
        if (rnRequest == null) {
            promise.reject(q.a("rnRequest is null"));
            return;
        }
        String url = null;
        String method = null;
        // Both url and method must be present; a missing one is rejected with the same message as
        // a null request.
        if (rnRequest.hasKey("url") && rnRequest.hasKey("method")) {
            url = rnRequest.getString("url");
            method = rnRequest.getString("method");
        } else {
            promise.reject(q.a("rnRequest is null"));
            return;
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty("method")) {
            promise.reject(q.a("rnRequest is null"));
            return;
        }

        // When priority is absent it defaults to "1", so the key includes dm.h and dm.i unless the
        // caller passes "0" explicitly.
        String priority = "1";
        if (rnRequest.hasKey("priority")) {
            priority = rnRequest.getString("priority");
        }
        String did = dm.h;
        String iid = dm.i;
        String extra = null;
        // Null values are turned into "" because concatenating a null would insert the text "null"
        // into the key.
        if (TextUtils.isEmpty(did)) {
            did = "";
        }
        if (TextUtils.isEmpty(iid)) {
            iid = "";
        }
        if (rnRequest.hasKey("extra")) {
            extra = rnRequest.getString("extra");
        }
        if (TextUtils.isEmpty(extra)) {
            extra = "";
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(method)) {
            String key = url + method + extra;
            if (!"0".equals(priority)) {
                key += did + iid;
            }
            WritableMap preFetchData = mPreloadData.get(key);
            if (preFetchData != null) {
                // The promise receives a new native map rebuilt from the cached entry's HashMap
                // form, not the cached object itself.
                promise.resolve(Arguments.makeNativeMap(preFetchData.toHashMap()));
            } else {
                promise.reject(q.a("rnRequest is null"));
            }
        } else {
            promise.reject(q.a("rnRequest is null"));
        }

    }

    @ReactMethod
    public void saveOfflineData(ReadableMap rnRequest, final Promise promise) {
        Timber.tag(TAG).i("call native method : saveOfflineData:" + rnRequest);
        if (rnRequest == null) {
            promise.reject(q.a("rnRequest is null"));
            return;
        }
        if (!rnRequest.hasKey("key")) {
            promise.reject(q.a("rnRequest is null"));
            return;
        }
        if (!rnRequest.hasKey("data")) {
            promise.reject(q.a("rnRequest is null"));
            return;
        }
        ReadableMap rnRequestMap = rnRequest.getMap("key");
        ReadableMap dataMap = rnRequest.getMap("data");
        if (rnRequestMap == null || dataMap == null) {
            promise.reject(q.a("rnRequest is null"));
            return;
        }
        String url = null;
        String method = null;
        if (rnRequestMap.hasKey("url") && rnRequestMap.hasKey("method")) {
            url = rnRequestMap.getString("url");
            method = rnRequestMap.getString("method");
        } else {
            promise.reject(q.a("rnRequest is null"));
            return;
        }
        String priority = "1";
        if (rnRequestMap.hasKey("priority")) {
            priority = rnRequestMap.getString("priority");
        }
        String did = dm.h;
        String iid = dm.i;
        String extra = "";
        if (TextUtils.isEmpty(did)) {
            did = "";
        }
        if (TextUtils.isEmpty(iid)) {
            iid = "";
        }
        if (rnRequestMap.hasKey("extra")) {
            extra = rnRequestMap.getString("extra");
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(method)) {
            String key = url + method + extra;
            if (!"0".equals(priority)) {
                key += did + iid;
            }
            // An existing entry under the same key is overwritten. The stored map is rebuilt from
            // dataMap's HashMap form.
            mPreloadData.put(key, Arguments.makeNativeMap(dataMap.toHashMap()));
            promise.resolve(q.b());
        } else {
            promise.reject(q.a("data is null"));
        }

    }

    @ReactMethod
    public void deleteOfflineData(ReadableMap rnRequest, final Promise promise) {
        Timber.tag(TAG).i("call native method : deleteOfflineData:" + rnRequest);
        if (rnRequest == null) {
            promise.reject(q.a("rnRequest is null"));
            return;
        }
        // Unlike saveOfflineData, the request fields sit at the top level rather than under "key".
        if (!rnRequest.hasKey("url") || !rnRequest.hasKey("method")) {
            promise.reject(q.a("rnRequest is null"));
            return;
        }
        String url = rnRequest.getString("url");
        String method = rnRequest.getString("method");
        String priority = "1";
        if (rnRequest.hasKey("priority")) {
            priority = rnRequest.getString("priority");
        }
        String did = dm.h;
        String iid = dm.i;
        String extra = "";
        if (TextUtils.isEmpty(did)) {
            did = "";
        }
        if (TextUtils.isEmpty(iid)) {
            iid = "";
        }
        if (rnRequest.hasKey("extra")) {
            extra = rnRequest.getString("extra");
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(method)) {
            String key = url + method + extra;
            if (!"0".equals(priority)) {
                key += did + iid;
            }
            // Removing a key that is not cached still resolves the promise.
            mPreloadData.remove(key);
            promise.resolve(q.b());
        } else {
            promise.reject(q.a("data is null"));
        }

    }

    /***
     * 按照优先级进行预拉取数据
     * @param priority
     */
    public static void preFetchData(final int priority) {
        preFetch(getPreFetchList(priority), priority);
    }

    /**
     * Filters df.e() by an integer "priority" field and skips entries without one. It returns a
     * fresh list, so the removals preFetch makes do not shrink the list df.e() returned.
     */
    private static List<HashMap<String, Object>> getPreFetchList(int priority) {
        List<HashMap<String, Object>> data = df.e();
        List<HashMap<String, Object>> matching = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return matching;
        }
        for (int i = 0; i < data.size(); i++) {
            HashMap<String, Object> map = data.get(i);
            if (map.containsKey("priority")) {
                // Unboxing requires the stored value to be an Integer; any other type throws
                // ClassCastException.
                int p = (int) map.get("priority");
                if (priority == p) {
                    matching.add(map);
                }
            }
        }
        return matching;
    }

    /**
     * Handles the head of the list and then recurses on the remainder. The list loses one element
     * per step and the recursion stops once it is empty.
     */
    private static void preFetch(List<HashMap<String, Object>> preFetchList, int priority) {
        if (preFetchList == null || preFetchList.size() <= 0) {
            return;
        }
        HashMap<String, Object> preFetch = preFetchList.get(0);
        String url = (String) preFetch.get("url");
        String method = (String) preFetch.get("method");
        // An entry without url or method is dropped and the next one is processed at once, with no
        // request.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            preFetchList.remove(0);
            preFetch(preFetchList, priority);
            return;
        }
        String header = (String) preFetch.get("header");
        String params = (String) preFetch.get("params");
        // These int casts require "priority", "expiration" and "clean_strategy" to hold Integers;
        // a missing key fails when it is unboxed.
        int preFetchPriority = (int) preFetch.get("priority");
        String panelUrl = (String) preFetch.get("panel_url");
        int expiration = (int) preFetch.get("expiration");
        int cleanStrategy = (int) preFetch.get("clean_strategy");
        String isJson = (String) preFetch.get("isJson");
        String did = dm.h;
        String iid = dm.i;
        if (TextUtils.isEmpty(did)) {
            did = "";
        }
        if (TextUtils.isEmpty(iid)) {
            iid = "";
        }
        // Unlike the bridge keys, this key has no extra part and always includes dm.h and dm.i,
        // whatever the entry's priority.
        final String key = url + method + did + iid;
        // An entry already cached is skipped without a request, so calling preFetchData again for
        // the same priority fetches only the missing keys.
        if (mPreloadData.containsKey(key)) {
            preFetchList.remove(0);
            preFetch(preFetchList, priority);
            return;
        }

        List<amv> headers = null;
        // Headers become amv pairs only when q.d returns a map; otherwise headers stays null.
        if (header != null && !TextUtils.isEmpty(header)) {
            Map<String, String> mapHeader = q.d(header);
            if (mapHeader != null) {
                headers = new ArrayList<>();
                for (Map.Entry<String, String> entry : mapHeader.entrySet()) {
                    headers.add(new amv(entry.getKey(), entry.getValue()));
                }
            }
        }
        Map<String, String> param = null;
        if (!TextUtils.isEmpty(params)) {
            param = q.d(params);
        }
        if (param == null) {
            param = new HashMap<>();
        }
        // A separate Retrofit instance is built for each request, using the request url itself as
        // its base.
        IRnNetworkApi service = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(url).create(IRnNetworkApi.class);
        Call<String> call;
        // Only the spellings "post" and "POST" select POST; "Post" and every other method value
        // fall through to GET.
        if ("post".equals(method) || "POST".equals(method)) {
            // When isJson is "1", the raw params string is sent as a JSON body; otherwise the
            // parsed param map is sent.
            if ("1".equals(isJson)) {
                if (TextUtils.isEmpty(params)) {
                    params = "";
                }
                call = service.getRequestPostJSON(true, url, headers,
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params), null);
            } else {
                call = service.getRequestPost(true, url, headers, param, null);
            }
        } else {
            // For GET, the parameters are merged into the URL by RNUtilModule.addCommonParams
            // rather than sent separately.
            call = service.getRequestGet(true, RNUtilModule.addCommonParams(url, param), null, headers, null);
        }
        try {
            // Both callback overloads start the next request before anything else, so requests run
            // one at a time, each started after the previous one completes.
            call.enqueue(new aly<String>() {
                @Override
                public void a(Call<String> call, amr<String> response) {
                    preFetchList.remove(0);
                    preFetch(preFetchList, priority);
                    // The response is cached only when q.c returns a non-null Bundle; otherwise
                    // the key stays absent and a later run will try it again.
                    Bundle result = q.c(response.Cq());
                    if (result != null) {
                        WritableNativeMap networkData = Arguments.makeNativeMap(result);
                        mPreloadData.put(key, networkData);
                    }
                }

                @Override
                public void a(Call<String> call, Throwable t) {
                    preFetchList.remove(0);
                    preFetch(preFetchList, priority);
                }
            });
        } catch (Exception e) {
            // If enqueue throws synchronously, the failed entry is dropped and the chain goes on
            // with the next one.
            preFetchList.remove(0);
            preFetch(preFetchList, priority);

        }
    }

}

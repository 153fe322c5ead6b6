/*
 * Three calls, each answering with the response body as a String: a GET, a POST of a field map,
 * and a POST of a ready-made RequestBody. Each takes its target through @Url and its headers as a
 * list of amv name/value pairs.
 */
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;

import g.main.amv;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IRnNetworkApi {

    @GET
    Call<String> getRequestGet(boolean addCommonParams, @Url String url, Map<String, String> queries,
                               @HeaderList List<amv> headers, Object extraInfo);

    @POST
    Call<String> getRequestPost(boolean addCommonParams, @Url String url, @HeaderList List<amv> headers,
                                @FieldMap Map<String, String> fields, Object extraInfo);

    /**
     * The caller builds this body, so it chooses the content type and bytes.
     */
    @POST
    Call<String> getRequestPostJSON(boolean addCommonParams, @Url String url, @HeaderList List<amv> headers,
                                    @Body RequestBody body, Object extraInfo);
}

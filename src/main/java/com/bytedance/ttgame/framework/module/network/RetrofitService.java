/*
 * Builds a fresh Retrofit on every call from the base URL; nothing is cached or shared.
 */
package com.bytedance.ttgame.framework.module.network;

import com.bytedance.retrofit2.Retrofit;

public class RetrofitService implements IRetrofitService {

    @Override
    public Retrofit createNewRetrofit(String baseUrl) {
        return new Retrofit(baseUrl);
    }
}

package com.bytedance.ttgame.framework.module.network;

import com.bytedance.retrofit2.Retrofit;

/** The IRetrofitService that ModuleManager finds (META-INF/services). */
public class RetrofitService implements IRetrofitService {

    @Override
    public Retrofit createNewRetrofit(String baseUrl) {
        return new Retrofit(baseUrl);
    }
}

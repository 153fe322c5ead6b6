package com.bytedance.ttgame.framework.module.network;

import com.bytedance.retrofit2.Retrofit;

/** Makes the HTTP clients of the SDK's modules. */
public interface IRetrofitService {
    Retrofit createNewRetrofit(String baseUrl);
}

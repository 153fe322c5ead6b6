package com.bytedance.ttgame.module.rn;

import android.net.Uri;

import java.util.Map;

public class RNUtilModule {

    /** The URL with the params appended to its query, URL-encoded. */
    public static String addCommonParams(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}

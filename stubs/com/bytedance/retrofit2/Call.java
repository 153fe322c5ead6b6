// Stand-in for the SDK's HTTP client (not served); not the real library.
package com.bytedance.retrofit2;

import g.main.aly;

public interface Call<T> {
    void enqueue(aly<T> callback);
}

// Stand-in for the SDK's HTTP client (not served); not the real library.
package com.bytedance.retrofit2.http;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface POST {
}

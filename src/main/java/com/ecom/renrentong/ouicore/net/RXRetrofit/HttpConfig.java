/*
 * A fluent builder whose base address and interceptor list N.init reads. Interceptors are kept in
 * the order they were added.
 */
package com.ecom.renrentong.ouicore.net.RXRetrofit;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class HttpConfig {
    /**
     * These fields are package-private, so only classes in this package, such as N, read them
     * directly.
     */
    String baseUrl;
    final List<Interceptor> interceptors = new ArrayList<>();

    public HttpConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpConfig addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }
}

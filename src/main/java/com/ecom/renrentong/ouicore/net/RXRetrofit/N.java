/*
 * Holds one Retrofit instance built by init from an HttpConfig, with Gson conversion and RxJava 2
 * call adapters. API creates service proxies from it, and IOMain moves the work onto IO threads.
 */
package com.ecom.renrentong.ouicore.net.RXRetrofit;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit client: init once, then API(service) for each call.
 */
public class N {
    private static Retrofit retrofit;

    public static void init(HttpConfig config) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Interceptors are added in the config's order, which is the order OkHttp runs them for
        // each request.
        for (Interceptor interceptor : config.interceptors) client.addInterceptor(interceptor);
        // Calling init again replaces the instance, while services created earlier keep the old
        // client.
        retrofit = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T API(Class<T> service) {
        // Throws a NullPointerException if init has not run yet.
        return retrofit.create(service);
    }

    /** Works on an IO thread, delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> IOMain() {
        // Apply with compose so the request runs off the main thread and its results can update
        // views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Builds Retrofit service proxies for a given interface and base URL. Each createService call
 * creates a fresh OkHttpClient with 60-second read, write and connect timeouts, a
 * RequestInterceptor and a log4j-backed logging interceptor. It then adds the RxJava 2 call
 * adapter and fastjson conversion. The class has only static members and a private constructor.
 */
package com.quavivex.http;

import com.quavivex.http.interceptor.RequestInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.log4j.Logger;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public final class RetrofitFactory {
    static {
        MediaType.parse("application/json");
    }

    private RetrofitFactory() {
    }

    private static final Logger logger = Logger.getLogger(RetrofitFactory.class);

    public static <T> T createService(Class<T> clazz, String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in "/".
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
        return retrofit.create(clazz);
    }

    private static OkHttpClient buildClient() {
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger::debug);
        // BASIC logs the request and response lines with status and timing, without headers or
        // bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Application interceptors run in the order they are added, so the logger sees each
        // request after RequestInterceptor has rebuilt it.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(loggingInterceptor);
        return builder.build();
    }
}

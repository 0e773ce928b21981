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
        MediaType.b("application/json");
    }

    private RetrofitFactory() {
    }

    private static final Logger logger = Logger.getLogger(RetrofitFactory.class);

    public static <T> T createService(Class<T> clazz, String baseUrl) {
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
        loggingInterceptor.a(HttpLoggingInterceptor.Level.BASIC);
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .b(60 * 1000, TimeUnit.MILLISECONDS)
                .c(60 * 1000, TimeUnit.MILLISECONDS)
                .a(60 * 1000, TimeUnit.MILLISECONDS)
                .a(new RequestInterceptor())
                .a(loggingInterceptor);
        return builder.a();
    }
}

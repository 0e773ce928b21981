/*
 * OkHttp interceptor that rebuilds each outgoing request unchanged through its builder and passes
 * it down the chain.
 */
package com.quavivex.http.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // 重新构建请求后继续执行
        final Request request = chain.request().newBuilder().build();
        return chain.proceed(request);
    }
}

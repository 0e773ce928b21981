/*
 * Static front for the inventory server: one Retrofit service is built when the class loads, and
 * each public method forwards its arguments to the matching interface call. It hands back the
 * Observable of Result without subscribing, so a request goes out only when a caller subscribes or
 * blocks on it.
 */
package com.quavivex.inventory.http;

import app.lib.common.util.ContextUtils;

import com.alibaba.fastjson.JSONArray;
import com.quavivex.http.Result;
import com.quavivex.http.RetrofitFactory;
import com.quavivex.inventory.R;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The inventory server's calls. Its address is the string resource base_url.
 */
public final class HttpHelper {

    interface InventoryService {
        /**
         * Account and password travel as form fields in the POST body, not in the query string.
         */
        @FormUrlEncoded
        @POST("login")
        Observable<Result> login(@Field("account") String account, @Field("password") String password);

        /**
         * Every call after login identifies the user by passing the token as a query parameter.
         */
        @GET("tasks")
        Observable<Result> tasks(@Query("token") String token);

        @GET("products")
        Observable<Result> products(@Query("token") String token, @Query("task_id") long taskId);

        /**
         * The counts array goes in the request body through the factory's converter, while the
         * token stays in the query string.
         */
        @POST("stock")
        Observable<Result> stock(@Body JSONArray counts, @Query("token") String token);
    }

    /**
     * Built during class initialisation, so ContextUtils must already supply a context when
     * HttpHelper is first used.
     */
    private static final InventoryService SERVICE = RetrofitFactory.createService(InventoryService.class,
            ContextUtils.getContext().getString(R.string.base_url));

    /**
     * No instances; all access goes through the static methods.
     */
    private HttpHelper() {
    }

    public static Observable<Result> login(String account, String password) {
        return SERVICE.login(account, password);
    }

    public static Observable<Result> tasks(String token) {
        return SERVICE.tasks(token);
    }

    public static Observable<Result> products(String token, long taskId) {
        return SERVICE.products(token, taskId);
    }

    public static Observable<Result> stock(JSONArray counts, String token) {
        return SERVICE.stock(counts, token);
    }
}

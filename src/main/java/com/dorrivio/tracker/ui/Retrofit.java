/*
 * Lazily builds one shared Retrofit service for a directions JSON endpoint and exposes it through
 * getRoutes, which always sends sensor=false.
 */
package com.dorrivio.tracker.ui;

import com.dorrivio.tracker.model.RouteModel;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class Retrofit {

    private volatile static RetrofitInterface service;

    private static RetrofitInterface getService(){
        if (service == null) {
            // Read and write timeouts are three minutes each.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(3, TimeUnit.MINUTES)
                    .writeTimeout(3, TimeUnit.MINUTES)
                    .build();
            retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                    .baseUrl(System.getProperty("directions.url", "https://maps.googleapis.com/maps/api/directions/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Cached in the volatile field, so later calls reuse this instance instead of building
            // a new one.
            service = retrofit.create(RetrofitInterface.class);
        }
        return service;
    }

    public static Call<RouteModel> getRoutes(String source, String destination, String mode, boolean includeAlternative){
        return getService().getRoute(source, destination, mode, includeAlternative, false);
    }



    interface RetrofitInterface{
        /**
         * Resolved against the base URL, this gives for example
         * .../directions/json?origin=A&destination=B&mode=driving&alternatives=true&sensor=false.
         */
        @GET("json")
        Call<RouteModel> getRoute(@Query("origin") String source,
                                  @Query("destination") String destination,
                                  @Query("mode") String mode,
                                  @Query("alternatives") boolean alternatives,
                                  @Query("sensor") boolean sensor);
    }

}

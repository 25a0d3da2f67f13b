/*
 * Builds a Retrofit client for the backend API base address that converts JSON with Gson and sends
 * its calls through the shared OkHttpClient.
 */
package com.lorbevel.Network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    public static Retrofit retrofit =null;

    public static Retrofit getClient() {


        return retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create()).client(ApiClientCache.client).build();
    }
}

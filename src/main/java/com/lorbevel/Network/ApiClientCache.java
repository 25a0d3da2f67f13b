/*
 * Provides one shared OkHttpClient with a 30 s connect timeout, 60 s read and write timeouts, and
 * no response cache.
 */
package com.lorbevel.Network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiClientCache {

        public static OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .cache(null)
                .addInterceptor(c -> { okhttp3.HttpUrl to = okhttp3.HttpUrl.parse(System.getProperty("lorbevel.api", ""));
                    // When the lorbevel.api system property parses as a URL, each request keeps
                    // its path and query but takes that URL's scheme, host and port; otherwise the
                    // request passes unchanged.
                    return c.proceed(to == null ? c.request() : c.request().newBuilder().url(c.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build()); })
                .build();
    }

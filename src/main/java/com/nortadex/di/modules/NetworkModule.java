/*
 * Builds the HTTP stack as singletons. It makes one OkHttpClient with fixed timeouts and request
 * logging, and one Retrofit over that client that decodes with the shared Gson and returns RxJava
 * types. The AuthApi and MainApi interfaces are created from that Retrofit, so both share its base
 * URL, client, connection pool and converter.
 */
package com.nortadex.di.modules;

import com.nortadex.network.api.AuthApi;
import com.nortadex.network.api.MainApi;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {

    @Provides
    @Singleton
    Retrofit providesRetrofit(OkHttpClient okHttpClient, Gson gson) {

        return new Retrofit.Builder()
                .baseUrl(System.getProperty("nortadex.api", "https://api.nortadex.org/v1/"))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    @Provides
    @Singleton
    AuthApi providesAuthApi(Retrofit retrofit) {
        return retrofit.create(AuthApi.class);
    }

    @Provides
    @Singleton
    MainApi providesMainApi(Retrofit retrofit) {
        return retrofit.create(MainApi.class);
    }

    @Singleton
    @Provides
    OkHttpClient providesOkHttpClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // OkHttp will not silently retry after a connectivity failure, so each failed attempt
        // reaches the caller.
        okHttpClientBuilder.retryOnConnectionFailure(false);
        // The single 90-second limit applies to connecting, reading and writing separately, so one
        // slow request can take longer than 90 seconds in total.
        final int TIMEOUT = 90;
        okHttpClientBuilder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(TIMEOUT, TimeUnit.SECONDS);
        // Keeps at most 5 idle connections, and each is evicted after 90 seconds without use.
        okHttpClientBuilder.connectionPool(new ConnectionPool(5, TIMEOUT, TimeUnit.SECONDS));
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The BASIC level logs only each request line and response status, so the login, password
        // and session token in the bodies stay out of the device log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClientBuilder.addInterceptor(loggingInterceptor);

        return okHttpClientBuilder.build();
    }
}

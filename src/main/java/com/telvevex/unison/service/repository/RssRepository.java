/*
 * Builds one OkHttpClient and Retrofit pair for the timeline server and exposes two suspending
 * calls that forward straight to RssService. The constructor sets timeouts, request logging and a
 * Gson converter, then creates the RssService proxy once. getInitialData and getTimeline only pass
 * their arguments and the caller's Continuation through. Factory.getInstance lazily builds a
 * single RssRepository shared across threads, so every caller of it shares one client and its
 * connection pool.
 */
package com.telvevex.unison.service.repository;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import com.telvevex.unison.service.model.InitialData;
import com.telvevex.unison.service.model.RssTimeline;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import kotlin.coroutines.Continuation;

import okhttp3.logging.HttpLoggingInterceptor;

import com.google.gson.Gson;

public final class RssRepository {
    /**
     * Set lazily by Factory.getInstance and stays null until the first successful construction
     * there.
     */
    private static RssRepository instance;
    /**
     * Public holder of the class that carries getInstance; the object itself has no state.
     */
    public static final Factory Factory = new Factory();
    private static final String TAG = "RssRepository";

    // OkHttpClient
    private final OkHttpClient okHttpClient;

    /**
     * Built once in the constructor around okHttpClient, so its base URL is fixed for the life of
     * this repository.
     */
    private final Retrofit retrofit;

    /**
     * Proxy generated from RssService; both public calls delegate to it.
     */
    private RssService rssService;

    /**
     * Retrofit.Builder.baseUrl rejects a URL whose path does not end in "/". A value set through
     * the rss.base.url system property without that trailing slash therefore makes construction
     * throw IllegalArgumentException. Each timeout is 30 seconds, applied separately to
     * connecting, writing the request and reading the response.
     */
    public RssRepository() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException {
        // 新しい OkHttpClient.Builder
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS);

        // Added as an application interceptor, so each call is logged once even when OkHttp
        // follows redirects or retries.
        builder.addInterceptor(getLoggingInterceptor());

        // Builder から　OkHttpClient を構築
        okHttpClient = builder.build();

        // Retrofit を構築
        retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("rss.base.url", "http://api.timeline.example/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(new Gson()))
            .build();

        // サービスを生成
        rssService = retrofit.create(RssService.class);
    }

    // ログインターセプタ生成
    private final HttpLoggingInterceptor getLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response status, duration and body size;
        // headers and bodies are not written.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return logging;
    }

    // 初期データ取得
    public final Object getInitialData(
        int actionGetInitialData,
        String uniqueId,
        int appOsType,
        String appVersion,
        String languageCd,
        Continuation<? super InitialData> continuation
    ) {
        // The Continuation is passed through unchanged, so the returned Object is either the
        // InitialData parsed by Gson or the coroutine suspension marker.
        return rssService.getInitialData(
            actionGetInitialData,
            uniqueId,
            appOsType,
            appVersion,
            languageCd,
            continuation
        );
    }

    // タイムライン取得
    public final Object getTimeline(int actionGetRssTimeline, String key, String category,
            Continuation<? super RssTimeline> continuation) {
        // Same pass-through as getInitialData, resolving to an RssTimeline.
        return rssService.getTimeline(actionGetRssTimeline, key, category, continuation);
    }

    public static final class Factory {
        private Factory() {}

        /**
         * Double-checked locking: after the first call, the unlocked read returns the instance,
         * and the lock only guards creation.
         */
        public static RssRepository getInstance() throws KeyManagementException, KeyStoreException,
                NoSuchAlgorithmException, NoSuchProviderException {
            RssRepository repository = RssRepository.instance;
            if (repository == null) {
                synchronized (Factory.class) {
                    // Re-read under the lock because another thread may have created the instance
                    // between the first check and acquiring the monitor; without this, two
                    // repositories could be built.
                    repository = RssRepository.instance;
                    if (repository == null) {
                        // If the constructor throws, instance stays null and the exception reaches
                        // the caller, so a later call tries again.
                        repository = new RssRepository();
                        RssRepository.instance = repository;
                    }
                }
            }
            return repository;
        }
    }
}

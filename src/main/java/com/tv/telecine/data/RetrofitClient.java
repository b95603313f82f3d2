package com.tv.telecine.data;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.Properties;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Its base URL is the setting api.base_url of telecine.properties,
 * or the system property telecine.api.url where that is set. Replies are handed to the callbacks on
 * the main thread, where the screens touch their views.
 */
public class RetrofitClient {

    /**
     * Rebuilt whenever the configured base URL changes, so tests can point each run at a new
     * server.
     */
    private static Retrofit retrofit;

    /**
     * The configured URL must end in "/", as Retrofit requires; otherwise it would also never
     * equal the stored baseUrl(), and the instance would be rebuilt on every call.
     */
    public static synchronized Retrofit getRetrofitInstance() {
        String baseUrl = baseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    /**
     * Read on every getRetrofitInstance call, so a change to the system property takes effect on
     * the next request.
     */
    private static String baseUrl() {
        String url = System.getProperty("telecine.api.url");
        if (url != null) return url;
        Properties settings = new Properties();
        // A missing resource gives a null stream, whose load fails, and that failure becomes the
        // exception below.
        try (InputStream in = RetrofitClient.class.getClassLoader().getResourceAsStream("telecine.properties")) {
            settings.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("telecine.properties is missing", e);
        }
        return settings.getProperty("api.base_url");
    }
}

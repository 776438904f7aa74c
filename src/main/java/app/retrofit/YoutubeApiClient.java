package app.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YoutubeApiClient extends Thread {
    private static Retrofit retrofit = null;

    /**
     * Read only when the Retrofit is first built. Changing it afterwards has no effect on the
     * cached instance.
     */
    public static String baseUrl = "https://youtube.googleapis.com/youtube/v3/";


    /**
     * There is no AuthInterceptor here. Requests carry none of the app headers, and a 401 is
     * returned unchanged.
     */
    public static OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)).build();


    public static Retrofit getRetrofit() {
        // The Google root setting (ServerConfig.google()) replaces the address when it is set.
        String url = ServerConfig.google() == null ? baseUrl : ServerConfig.google() + "youtube/v3/";

        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    // Callbacks on the main thread, as Retrofit does on Android (a JVM host would run them on OkHttp's threads).
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }

        return retrofit;
    }
}

package app.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientV1 extends Thread {
    private static Retrofit retrofit = null;


    /**
     * Token refresh in AuthInterceptor goes through this same client, so refresh calls also get
     * the app headers and the 401 handling.
     */
    public static OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .addInterceptor(new AuthInterceptor())
            .build();


    /**
     * Built on the first call and reused while the server setting (ServerConfig) stays the same.
     * Every service created from it shares httpClient.
     */
    public static Retrofit getRetrofit() {

        if (retrofit == null || !retrofit.baseUrl().toString().equals(ServerConfig.apiV1())) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerConfig.apiV1())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    // Callbacks on the main thread, as Retrofit does on Android (a JVM host would run them on OkHttp's threads).
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }

        return retrofit;
    }
}

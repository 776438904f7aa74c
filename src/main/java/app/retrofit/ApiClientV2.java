package app.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientV2 {
    private static Retrofit retrofit = null;


    /**
     * This has the same timeouts and interceptors as ApiClientV1 but is a separate client. Token
     * refresh still goes through ApiClientV1.
     */
    public static OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .addInterceptor(new AuthInterceptor())
            .build();


    /**
     * Built on the first call and reused for every v2 service while the server setting stays the same.
     */
    public static Retrofit getRetrofit() {

        if (retrofit == null || !retrofit.baseUrl().toString().equals(ServerConfig.apiV2())) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerConfig.apiV2())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    // Callbacks on the main thread, as Retrofit does on Android (a JVM host would run them on OkHttp's threads).
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }

        return retrofit;
    }
}

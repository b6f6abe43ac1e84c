/*
 * Builds the HTTP stack for the network interfaces. The OkHttpClient is made once when the class
 * loads, and the Retrofit instance is created on the first getRetrofit call and reused after that.
 * Retrofit converts bodies with Gson and uses the RxJava 2 adapter, so interface methods may
 * return Single.
 */
package app.network.api;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static Retrofit retrofit = null;
    public static final OkHttpClient okHttpClient;

    // HTTP client with logging turned off and two 60-second timeouts
    static {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        // callTimeout bounds the whole call, including connecting, writing and reading, while
        // connectTimeout covers only opening the connection.
        builder.callTimeout(60L, TimeUnit.SECONDS);

        builder.addInterceptor(interceptor);
        okHttpClient = builder.build();
    }

    public static Retrofit getRetrofit() {
        // The instance is built only once, so a base-URL system property set after the first call
        // is never picked up.
        if (null == retrofit) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // The base URL comes from the api.base.url system property, with a fixed fallback when
            // the property is unset.
            builder.baseUrl(System.getProperty("api.base.url", "https://api.example"));
            Gson gson = new Gson();
            GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
            builder.addConverterFactory(converterFactory);
            RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
            builder.addCallAdapterFactory(callAdapterFactory);
            // okHttpClient is final and set in the static block, so it is never null once the
            // class has loaded.
            builder.client(okHttpClient);
            retrofit = builder.build();
        }

        return retrofit;
    }
}

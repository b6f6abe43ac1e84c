package app.network.api;

import com.google.gson.Gson;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import k.z;

import n.h0;

public class RetrofitClient {
    public static h0 retrofit = null;
    public static final z okHttpClient;

    // HTTP client with logging turned off and two 60-second timeouts
    static {
        k.m0.a interceptor = new k.m0.a();
        interceptor.b_3 = k.m0.a.a_2.NONE;
        z.a builder = new z.a();
        builder.y = k.l0.b.a("timeout", 60L, TimeUnit.SECONDS);
        builder.x = k.l0.b.a("timeout", 60L, TimeUnit.SECONDS);

        builder.c_3.add(interceptor);
        okHttpClient = new z(builder);
    }

    /**
     * Built on the first call; every later call returns that same instance.
     */
    public static h0 getRetrofit() {
        if (null == retrofit) {
            h0.b builder = new h0.b();
            builder.a("https://api.example");
            // This Gson is separate from the shared instances in the JSON helper classes.
            Gson gson = new Gson();
            n.n0.a.a converterFactory = new n.n0.a.a(gson);
            builder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
            n.m0.a.h_2 callAdapterFactory = new n.m0.a.h_2(null, false);
            builder.e.add(Objects.requireNonNull(callAdapterFactory, "factory == null"));
            // okHttpClient is final and set in the static block, so both checks pass once the
            // class has loaded.
            builder.b = Objects.requireNonNull((k.e_2.a) Objects.requireNonNull(okHttpClient, "client == null"), "factory == null");
            retrofit = builder.a();
        }

        return retrofit;
    }
}

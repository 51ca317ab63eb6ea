/*
 * Builds and caches the single Retrofit instance that the app's REST calls go through, and hands
 * out LabbaikApi proxies made from it. The first getClient call configures Jackson, an optional
 * host-rewriting interceptor and the RxJava2 adapter; every later call returns the same object.
 */
package co.id.talvinix.guide.data.remote;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class LabbaikApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // The client is built lazily once, and the app.server property is read only during this
        // first build, so setting it later has no effect.
        if (retrofit==null) {
            ObjectMapper mapper = new ObjectMapper();
            // Dates are written and read with this pattern, which has no time-zone part.
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            OkHttpClient.Builder http = new OkHttpClient.Builder();
            // The app.server setting points every call, the articles host's too, at one server,
            // path kept.
            String server = System.getProperty("app.server");
            if (server != null) {
                HttpUrl to = HttpUrl.get(server);
                http.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build())
                        .build()));
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.portal.example/")
                    .client(http.build())
                    .addConverterFactory(JacksonConverterFactory.create(mapper))
                    // The endpoints that return an Observable need this adapter.
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Each call creates a new proxy, but all of them share the cached Retrofit and its OkHttp
     * client.
     */
    public static LabbaikApi getApi() {
        return getClient().create(LabbaikApi.class);
    }
}

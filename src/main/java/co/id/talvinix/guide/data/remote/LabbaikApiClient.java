package co.id.talvinix.guide.data.remote;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class LabbaikApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit==null) {
            ObjectMapper mapper = new ObjectMapper();
            // Dates carry no millis or offset and are read in the device's default time zone.
            mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.portal.example/")
                    .addConverterFactory(JacksonConverterFactory.create(mapper))
                    .build();
        }
        return retrofit;
    }

    /**
     * Each call builds a new proxy over the one shared Retrofit instance.
     */
    public static LabbaikApi getApi() {
        return getClient().create(LabbaikApi.class);
    }
}

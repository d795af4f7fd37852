package np.gov.geruwamun.hamrogeruwa.network_connection;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance of the app. The feeds live at the municipality's site unless
 * the system property "hamrogeruwa.baseUrl" names another server.
 */
public class ApiClient {

    public static final String BASE_URL = "http://geruwamun.gov.np/";
    private static Retrofit retrofit;

    public static Retrofit getApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("hamrogeruwa.baseUrl", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}

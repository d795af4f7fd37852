/*
 * Retrofit declarations of the GET endpoints; each returns a Call yielding a list of one entity
 * type, with the paths resolved against the base URL of the Retrofit instance that creates it.
 */
package np.gov.geruwamun.hamrogeruwa.network_connection;

import java.util.List;

import np.gov.geruwamun.hamrogeruwa.entity.ElectedOfficial;
import np.gov.geruwamun.hamrogeruwa.entity.Gallery;
import np.gov.geruwamun.hamrogeruwa.entity.News;
import np.gov.geruwamun.hamrogeruwa.entity.PdfItem;
import np.gov.geruwamun.hamrogeruwa.entity.Staff;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiInterface {

    @GET("stafffeed")
    Call<List<Staff>> getStaffFeed();

    @GET("newsfeed")
    Call<List<News>> getNews();

    @GET("electedofficialsfeed")
    Call<List<ElectedOfficial>> getElectedOfficialsFeed();

    @GET("{urlPath}")
    Call<List<PdfItem>> getPdf(@Path(value = "urlPath") String urlPath);

    @GET("gallaryfeed")
    Call<List<Gallery>> getGallery();
}

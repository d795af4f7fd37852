/*
 * Fetches the elected officials feed and turns each entry into a Staff row. The title and
 * designation are reduced to their link text and the image to its img source, and the rows are
 * shown in a StaffAdapter. The rows are built fresh on every refresh, and nothing here is stored
 * in Realm.
 */
package np.gov.geruwamun.hamrogeruwa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.adapter.StaffAdapter;
import np.gov.geruwamun.hamrogeruwa.entity.ElectedOfficial;
import np.gov.geruwamun.hamrogeruwa.entity.Staff;
import np.gov.geruwamun.hamrogeruwa.network_connection.ApiClient;
import np.gov.geruwamun.hamrogeruwa.network_connection.ApiInterface;
import np.gov.geruwamun.hamrogeruwa.util.Html;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the elected officials feed in the staff rows, cleaned of its HTML as the staff list is.
 */
public class OfficialsFragment extends FeedFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's title is set when the fragment is created, before its view exists.
        getActivity().setTitle(getString(R.string.officials));
    }

    @Override
    public void onRefresh() {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.getElectedOfficialsFeed().enqueue(new Callback<List<ElectedOfficial>>() {
            @Override
            public void onResponse(Call<List<ElectedOfficial>> call, Response<List<ElectedOfficial>> response) {
                // A null body, as Retrofit gives for an error response, leads to the failure
                // toast; an empty list leads to an empty adapter instead.
                List<ElectedOfficial> officials = response.body();
                List<Staff> rows = new ArrayList<>();
                if (officials != null) {
                    for (ElectedOfficial official : officials) {
                        Staff row = new Staff();
                        row.setTitle(Html.linkText(official.getTitle()));
                        row.setDesignation(Html.linkText(official.getDesignation()));
                        // Email and phone are copied as they arrive, without any HTML cleaning.
                        row.setEmail(official.getEmail());
                        row.setPhone(official.getPhone());
                        row.setImage(Html.imageSrc(official.getImage()));
                        rows.add(row);
                    }
                }
                showList(officials != null ? new StaffAdapter(rows) : null);
            }

            @Override
            public void onFailure(Call<List<ElectedOfficial>> call, Throwable t) {
                // A network failure is handled like a null body: the toast shows and the spinner
                // stops.
                showList(null);
            }
        });
    }
}

/*
 * Shows a list of staff fetched from the web feed, and falls back to the copy kept in Realm when
 * the request fails. When the view is created, the refresh spinner starts, and one second later
 * populateRecyclerView runs; a swipe-down runs it again. On a response with a body, each entry's
 * title, designation and image are stripped of HTML, the whole Realm table is replaced, and the
 * adapter is rebound. A failed or bodyless response reads the Realm copy instead. The Realm
 * instance opened in onCreate is closed in onDestroy, and both callbacks check that it is still
 * open before they touch it or the views.
 */
package np.gov.geruwamun.hamrogeruwa.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.adapter.StaffAdapter;
import np.gov.geruwamun.hamrogeruwa.entity.Staff;
import np.gov.geruwamun.hamrogeruwa.network_connection.ApiClient;
import np.gov.geruwamun.hamrogeruwa.network_connection.ApiInterface;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StaffFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "KarmachariVivaranFragme";
    /**
     * Delay in milliseconds between showing the spinner and starting the first load.
     */
    private static int SWIPE_REFRESH_LAYOUT_REFRESH_TIME_OUT = 1000;
    /**
     * Shared between both callbacks, the adapter and updateRealmDatabase; each callback clears it
     * first, so entries from an earlier load do not remain.
     */
    private List<Staff> staffArrayList = new ArrayList<>();
    private RecyclerView recyclerViewStaff;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Open from onCreate until onDestroy; the network callbacks check isClosed before using it.
     */
    private Realm realm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(getString(R.string.staff));
        realm = Realm.getDefaultInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff, container, false);
        initViews(view);

        // View.post queues the spinner start on the UI thread, to run once the view returned below
        // has been attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);

                // This Handler is created on the UI thread, so populateRecyclerView also runs
                // there, 1000 ms after the spinner appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        populateRecyclerView();
                    }
                }, SWIPE_REFRESH_LAYOUT_REFRESH_TIME_OUT);
            }
        });
        return view;
    }

    /**
     * Enqueues an asynchronous GET of stafffeed; on Android, Retrofit delivers onResponse and
     * onFailure on the main thread, so they may touch views.
     */
    private void populateRecyclerView() {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.getStaffFeed().enqueue(new Callback<List<Staff>>() {
            @Override
            public void onResponse(Call<List<Staff>> call, Response<List<Staff>> response) {
                // The screen may be gone, and its Realm closed, before the answer arrives.
                if (realm.isClosed()) {
                    return;
                }
                // Hidden while the list is rebuilt, then shown again at the end of both paths.
                recyclerViewStaff.setVisibility(View.GONE);

                List<Staff> staffs = response.body();
                // A null body (an error status) is taken as a failed request: the Realm copy is
                // kept and shown. An empty list still runs updateRealmDatabase, which empties the
                // copy.
                if (staffs != null) {
                    staffArrayList.clear();
                    for (Staff staff : staffs) {
                        // Stays "" when the raw value is empty or parsing throws. For example,
                        // `<p><a href="x">Head</a></p>` gives "Head", and plain text with no <a>
                        // element is kept unchanged.
                        String title = "";
                        if (!staff.getTitle().equals("")) {
                            try {

                                Document doc = Jsoup.parse(staff.getTitle());
                                Element link = doc.select("a").first();
                                if (link != null) {
                                    title = link.text();
                                } else {
                                    title = staff.getTitle();
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Not HTML content");
                            }
                        }

                        String designation = "";
                        // Same rule as the title: the text of the first link, else the raw value,
                        // else "" on an exception.
                        if (!staff.getDesignation().equals("")) {
                            try {

                                Document doc = Jsoup.parse(staff.getDesignation());
                                Element link = doc.select("a").first();
                                if (link != null) {
                                    designation = link.text();
                                } else {
                                    designation = staff.getDesignation();
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Not HTML content");
                            }
                        }

                        String imageURL = "";
                        // Takes the src of the first <img> element, so `<img src="a.jpg">` gives
                        // "a.jpg"; a value with no <img> is kept as it is.
                        if (!staff.getImage().equals("")) {
                            Document doc = Jsoup.parse(staff.getImage());
                            Element img = doc.select("img").first();
                            if (img != null) {
                                imageURL = img.attr("src");
                            } else {
                                imageURL = staff.getImage();
                            }
                        }

                        // The cleaned values replace the raw HTML on the same object before it is
                        // cached. Email and phone stay unchanged.
                        staff.setTitle(title);
                        staff.setDesignation(designation);
                        staff.setImage(imageURL);

                        staffArrayList.add(staff);
                    }
                    // Realm is written before the adapter is set, so the cache holds the cleaned
                    // values.
                    updateRealmDatabase();
                    setToRecyclerViewAdapter();
                } else {
                    // An error status goes down the same path as a network error, so it shows the
                    // cached list or the connect message; onFailure does not read the message.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                }

                // onFailure has already done these two steps on the error branch; repeating them
                // is harmless because the spinner is only stopped while it is spinning.
                stopSwipeToRefreshSpin();
                recyclerViewStaff.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<List<Staff>> call, Throwable t) {
                if (realm.isClosed()) {
                    return;
                }
                staffArrayList.clear();

                // The list then holds Realm-managed objects, which can only be read while realm
                // stays open.
                RealmResults<Staff> staffRealmResults = realm.where(Staff.class).findAll();
                // With an empty cache, only the message is shown and the adapter is left as it
                // was.
                if (staffRealmResults.size() > 0) {
                    staffArrayList.addAll(staffRealmResults);

                    setToRecyclerViewAdapter();

                    Toast.makeText(getContext(), "You are offline", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "Please connect to the internet", Toast.LENGTH_LONG).show();
                }
                stopSwipeToRefreshSpin();
                recyclerViewStaff.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Deletes every stored Staff row and then inserts the current list in one transaction, so rows
     * missing from the new feed are removed, and an empty list empties the table.
     * copyToRealmOrUpdate requires Staff to have a primary key.
     */
    private void updateRealmDatabase() {
        RealmResults<Staff> staffRealmResults = realm.where(Staff.class).findAll();

        realm.beginTransaction();
            staffRealmResults.deleteAllFromRealm();

            for (Staff staff : staffArrayList) {
                realm.copyToRealmOrUpdate(staff);
            }
        realm.commitTransaction();

        Log.d(TAG, "Database Updated");
    }

    /**
     * A new adapter and layout manager are created on every call, and the shared list is passed to
     * the adapter.
     */
    private void setToRecyclerViewAdapter() {
        recyclerViewStaff.setAdapter(new StaffAdapter(staffArrayList));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewStaff.setLayoutManager(linearLayoutManager);
    }

    private void initViews(View view) {
        recyclerViewStaff = view.findViewById(R.id.recyclerViewStaff);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Checks first, so calling this twice in one load does no harm.
     */
    private void stopSwipeToRefreshSpin() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // A swipe reloads at once, with no delay; the layout has already shown its spinner.
        populateRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any callback that arrives after this sees isClosed and returns without touching the
        // views.
        realm.close();
    }
}

/*
 * Loads gallery entries from a web API, pulls image addresses and labels out of their HTML fields
 * with Jsoup, and shows the images in a three-column grid. Tapping a cell opens a slideshow dialog
 * at that position. The first load starts one second after the layout is up, with the refresh
 * spinner shown, and another load runs on each swipe-to-refresh. Each successful load clears and
 * refills the shared imageArrayList and then builds a fresh adapter over it. The spinner is
 * stopped on a successful load, on a null body and on a network failure.
 */
package np.gov.geruwamun.hamrogeruwa.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.adapter.GalleryAdapter;
import np.gov.geruwamun.hamrogeruwa.entity.Gallery;
import np.gov.geruwamun.hamrogeruwa.entity.Image;
import np.gov.geruwamun.hamrogeruwa.fragment.SlideshowDialogFragment;
import np.gov.geruwamun.hamrogeruwa.network_connection.ApiClient;
import np.gov.geruwamun.hamrogeruwa.network_connection.ApiInterface;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Delay in milliseconds before the first load, so the spinner is visible for at least this
     * long.
     */
    private static int SWIPE_REFRESH_LAYOUT_REFRESH_TIME_OUT = 1000;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shared by the adapter and the slideshow listener; every successful load refills this same
     * list instead of replacing it.
     */
    private ArrayList<Image> imageArrayList = new ArrayList<>();

    private RecyclerView recyclerViewImages;
    /**
     * Stays null until the first successful load; addToRecyclerView checks it to tell the first
     * load from later ones.
     */
    private GalleryAdapter mAdapter;

    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery);
        setTitle(getString(R.string.Gallery));

        mContext = this;

        setupToolbar();

        initViews();

        /*
         * Showing swipe refresh view after layout is initialized
         * */
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        swipeRefreshLayout.setRefreshing(true);

                                        // The Handler is created on the main thread inside the
                                        // posted Runnable, so the delayed load also starts on the
                                        // main thread.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                populateGalleryRecyclerView();
                                            }
                                        }, SWIPE_REFRESH_LAYOUT_REFRESH_TIME_OUT);

                                    }
                                }
        );
    }

    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed(); //handle what happened when user hits back button.
            }
        });

    }

    private void initViews() {

        recyclerViewImages = findViewById(R.id.recyclerViewImages);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    private void populateGalleryRecyclerView() {

        // The service is created again on every load, including each refresh.
        ApiInterface apiService = ApiClient.getApiClient().create(ApiInterface.class);

        Call<List<Gallery>> call = apiService.getGallery();

        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // they can update views and show toasts.
        call.enqueue(new Callback<List<Gallery>>() {
            @Override
            public void onResponse(Call<List<Gallery>> call, Response<List<Gallery>> response) {

                // The body is null for an unsuccessful HTTP response or an empty body, and that
                // case goes to the else branch.
                List<Gallery> galleryList = response.body();

                if (galleryList != null) {

                    // Clearing first keeps a refresh from adding the same images a second time.
                    imageArrayList.clear();

                    for (Gallery gallery : galleryList) {

                        // Every image from one gallery entry gets the same label: the text of the
                        // first link in getNoName. The label stays empty when that field is an
                        // empty string or has no link.
                        String title = "";

                        if (!gallery.getNoName().equals("")) {

                            Document documentName = Jsoup.parse(gallery.getNoName());
                            Elements elementsName = documentName.select("a");
                            Element eleName = elementsName.first();

                            if (eleName != null) {

                                Log.d("Image-no-name-a", eleName.text());

                                title = eleName.text();
                            }

                        }

                        // Each img with a src becomes one Image carrying the entry's label. For
                        // example, two img tags and a first link "X" add two Images both titled
                        // "X". "abs:src" resolves against the document's base URI, which this
                        // parse leaves empty, so a relative src yields an empty string. A null
                        // getImage makes equals throw.
                        if (!gallery.getImage().equals("")) {

                            Document document = Jsoup.parse(gallery.getImage());
                            Elements elements = document.select("img[src]");

                            for (Element ele : elements) {

                                String img = ele.attr("abs:src");

                                Image image = new Image(title, img);

                                imageArrayList.add(image);

                            }

                        }
                    }
                    addToRecyclerView();

                    // The spinner stops only after the grid is rebuilt, so the new images appear
                    // as it disappears.
                    stopSwipeToRefreshSpin();

                } else {
                    stopSwipeToRefreshSpin();
                    Toast.makeText(GalleryActivity.this, "Please Try Again Later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Gallery>> call, Throwable t) {

                // Reached on a network error or when the response cannot be converted; the grid
                // keeps whatever it showed before.
                Toast.makeText(GalleryActivity.this, "Please connect to the internet", Toast.LENGTH_LONG).show();
                stopSwipeToRefreshSpin();
            }
        });
    }

    /**
     * Rebuilds the adapter and layout manager on every load, and adds the tap listener only on the
     * first one.
     */
    private void addToRecyclerView() {

        // Must be read before mAdapter is reassigned on the next line, or it would never be true.
        boolean firstLoad = mAdapter == null;
        mAdapter = new GalleryAdapter(getApplicationContext(), imageArrayList);

        // Three columns; position n falls in row n / 3 and column n % 3.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerViewImages.setLayoutManager(mLayoutManager);
        recyclerViewImages.setItemAnimator(new DefaultItemAnimator());
        recyclerViewImages.setAdapter(mAdapter);

        // The listener reads imageArrayList, which every load refills, so the first one serves
        // them all; one more would open the slideshow again for the same tap.
        if (!firstLoad) {
            return;
        }
        recyclerViewImages.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerViewImages, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Bundle bundle = new Bundle();
                // The whole list goes with the tapped index, so position must index imageArrayList
                // in the same order the adapter shows it.
                bundle.putParcelableArrayList("imageArrayList", imageArrayList);
                bundle.putInt("position", position);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onRefresh() {

        populateGalleryRecyclerView();
    }

    /**
     * Turns the spinner off only if it is showing, so it can be called from any result path.
     */
    private void stopSwipeToRefreshSpin() {

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}

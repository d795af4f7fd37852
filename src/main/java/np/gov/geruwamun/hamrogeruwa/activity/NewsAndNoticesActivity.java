/*
 * Shows a list of news items fetched from the server, with a local Realm copy as the fallback. On
 * start and on each swipe-down, populateNews enqueues a Retrofit request. A reply with a body is
 * reduced from HTML fragments to a plain title, description, image URL and document URL, written
 * over the stored rows and bound to the RecyclerView. A failed request or a null body instead
 * loads every stored row, or shows a toast when there are none. The Realm opened in onCreate is
 * shared by both callbacks and closed in onDestroy, and tapping an item opens NewsDetailActivity
 * with only its title.
 */
package np.gov.geruwamun.hamrogeruwa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.adapter.NewsAdapter;
import np.gov.geruwamun.hamrogeruwa.entity.News;
import np.gov.geruwamun.hamrogeruwa.network_connection.ApiClient;
import np.gov.geruwamun.hamrogeruwa.network_connection.ApiInterface;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsAndNoticesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "NewsAndNoticesActivity";
    private RecyclerView recyclerViewNews;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Delay in milliseconds between showing the spinner on start and sending the first request, so
     * with 1000 the spinner turns for one second before the fetch even begins.
     */
    private static int SWIPE_REFRESH_LAYOUT_REFRESH_TIME_OUT = 1000;
    /**
     * Shared buffer that each callback rebuilds; the adapter is handed this same list object, so
     * it is cleared and refilled rather than replaced.
     */
    private List<News> newsList = new ArrayList<>();
    private Context mContext;
    private Realm realm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suchana_tatha_samachar);
        mContext = this;
        // Kept open for the activity's lifetime, because the request callbacks read and write
        // through this instance; closed in onDestroy.
        realm = Realm.getDefaultInstance();
        setupToolbar();
        initViews();
        // Posting runs this after the current onCreate pass, once the view is in the window, so
        // setRefreshing(true) shows the spinner before the delayed first fetch.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        populateNews();
                    }
                }, SWIPE_REFRESH_LAYOUT_REFRESH_TIME_OUT);
            }
        });
    }

    /**
     * Fetches news asynchronously. A null body (an error status) is taken as a failed request, so
     * the stored copy is shown and kept.
     */
    private void populateNews() {
        // A fresh service proxy is built from ApiClient's Retrofit instance on every refresh.
        ApiInterface apiService = ApiClient.getApiClient().create(ApiInterface.class);
        Call<List<News>> call = apiService.getNews();
        // enqueue sends the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread, which is where realm was opened.
        call.enqueue(new Callback<List<News>>() {
            @Override
            public void onResponse(Call<List<News>> call, Response<List<News>> response) {
                // The screen may be gone, and its Realm closed, before the answer arrives.
                if (realm.isClosed()) {
                    return;
                }
                List<News> responseNewsList = response.body();
                if (responseNewsList != null) {
                    // Cleared only when a body arrived; without one, onFailure clears and reloads
                    // the list from Realm instead.
                    newsList.clear();

                    for (News news : responseNewsList) {
                        // Each field defaults to "", so a blank fragment or one without the wanted
                        // tag yields "", which NewsDetailActivity treats as absent.
                        String title = "";

                        // The raw value is an HTML fragment, and the title is the text of its
                        // first anchor, e.g. "<p><a>Notice</a></p>" gives "Notice".
                        if (!news.getNoName().equals("")) {
                            Element linkElement = Jsoup.parse(news.getNoName()).select("a").first();
                            if (linkElement != null) {
                                Log.d("News-no-name-a", linkElement.text());
                                title = linkElement.text();
                            }
                        }

                        // Only "&nbsp;" entities are stripped; any other markup in the body stays.
                        String description = news.getBody().replace("&nbsp;", "");

                        String image = "";
                        // Only the src of the first img tag is kept; the setImage call below
                        // overwrites the raw fragment on the same object with this URL.
                        if (!news.getImage().equals("")) {
                            Element imageElement = Jsoup.parse(news.getImage()).select("img").first();
                            if (imageElement != null) {
                                Log.d("News-img", imageElement.attr("src"));
                                image = imageElement.attr("src");
                            }
                        }

                        String document = "";
                        // Only the href of the first anchor in the document fragment is kept as
                        // the document URL.
                        if (!news.getDocument().equals("")) {
                            Element documentElement = Jsoup.parse(news.getDocument()).select("a").first();
                            if (documentElement != null) {
                                Log.d("News-document", documentElement.attr("href"));
                                document = documentElement.attr("href");
                            }
                        }

                        // The response objects themselves are changed and reused, so both the
                        // stored rows and the list show the cleaned values, not the server's HTML.
                        news.setTitle(title);
                        news.setDescription(description);
                        news.setImage(image);
                        news.setDocument(document);

                        newsList.add(news);

                    }
                }

                // Storing and showing happen only when a body came back; a null body is routed
                // through onFailure with a Throwable whose message carries the status, e.g. "HTTP
                // 500".
                if (responseNewsList != null) {
                    updateRealmDatabase();
                    setToRecyclerViewAdapter();
                } else {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                }

                // On the null-body path onFailure has already stopped the spinner, and this second
                // call does nothing because the spinner is no longer refreshing.
                stopSwipeToRefreshSpin();
            }

            @Override
            public void onFailure(Call<List<News>> call, Throwable t) {
                if (realm.isClosed()) {
                    return;
                }
                // Fall back to the cached news when the request fails
                newsList.clear();

                // Reads every stored row; addAll puts these Realm-managed objects into newsList,
                // and they stay readable only while realm is open.
                RealmResults<News> realmNewsList = realm.where(News.class).findAll();
                // With an empty cache no adapter is set and only the connect toast appears.
                if (realmNewsList.size() > 0) {
                    newsList.addAll(realmNewsList);
                    setToRecyclerViewAdapter();
                    Toast.makeText(mContext, "You are offline", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "Please connect to the internet", Toast.LENGTH_SHORT).show();
                }

                stopSwipeToRefreshSpin();
            }
        });
    }

    /**
     * Replaces the whole stored set inside one transaction: all rows are deleted and then the
     * fresh list inserted, so items the server no longer returns leave the cache.
     */
    private void updateRealmDatabase() {
        realm.beginTransaction();
        RealmResults<News> rows = realm.where(News.class).findAll();
        rows.deleteAllFromRealm();
        // copyToRealmOrUpdate requires News to declare a primary key.
        for (News news : newsList) {
            realm.copyToRealmOrUpdate(news);
        }
        realm.commitTransaction();
        Log.d(TAG, "Database Updated");
    }

    /**
     * Builds a new adapter and LinearLayoutManager on each call, so every refresh rebinds the list
     * from the top.
     */
    private void setToRecyclerViewAdapter() {

        recyclerViewNews.setAdapter(new NewsAdapter(newsList, new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(News news) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                // Only the title is passed; the detail screen finds the item in Realm by this
                // title, which works because both the online and the offline paths show only items
                // that are stored.
                intent.putExtra("newsTitle", news.getTitle());
                startActivity(intent);
            }
        }));

        RecyclerView.LayoutManager newsLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewNews.setLayoutManager(newsLayoutManager);
    }

    private void initViews() {
        recyclerViewNews = findViewById(R.id.recyclerViewNews);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(getString(R.string.news_notices));
    }

    /**
     * The isRefreshing check lets this be called more than once per request with no extra effect.
     */
    private void stopSwipeToRefreshSpin() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Each swipe starts a new request; if two overlap, each answer clears and refills newsList
        // in turn.
        populateNews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still pending after this see realm.isClosed() in their callbacks and return
        // without touching the list.
        realm.close();
    }
}

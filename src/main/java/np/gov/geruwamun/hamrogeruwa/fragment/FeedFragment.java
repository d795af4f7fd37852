package np.gov.geruwamun.hamrogeruwa.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import np.gov.geruwamun.hamrogeruwa.R;

/**
 * A list filled from one feed, as StaffFragment fills its own: the spinner shows on first load,
 * the fetch starts after a second, a swipe fetches again at once.
 */
abstract class FeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static int SWIPE_REFRESH_LAYOUT_REFRESH_TIME_OUT = 1000;
    RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff, container, false);
        recyclerView = view.findViewById(R.id.recyclerViewStaff);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, SWIPE_REFRESH_LAYOUT_REFRESH_TIME_OUT);
            }
        });
        return view;
    }

    /** Shows what was fetched, or, when show is null, the toast that the fetch failed. */
    void showList(RecyclerView.Adapter<?> show) {
        if (show != null) {
            recyclerView.setAdapter(show);
        } else if (getContext() != null) {
            Toast.makeText(getContext(), "Please connect to the internet", Toast.LENGTH_LONG).show();
        }
        swipeRefreshLayout.setRefreshing(false);
    }
}

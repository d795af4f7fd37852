package np.gov.geruwamun.hamrogeruwa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import np.gov.geruwamun.hamrogeruwa.entity.News;

/**
 * The news list, one title a row; a tap hands the item to the listener.
 */
public class NewsAdapter extends RecyclerView.Adapter<TitleViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(News news);
    }

    private final List<News> newsList;
    private final OnItemClickListener listener;

    public NewsAdapter(List<News> newsList, OnItemClickListener listener) {
        this.newsList = newsList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        final News news = newsList.get(position);
        holder.bind(news.getTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(news);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }
}

package np.gov.geruwamun.hamrogeruwa.adapter;

import java.util.List;

import np.gov.geruwamun.hamrogeruwa.entity.News;

/**
 * The news list, one title a row; a tap hands the item to the listener.
 */
public class NewsAdapter extends TitleAdapter<News> {

    public interface OnItemClickListener {
        void onItemClick(News news);
    }

    private final OnItemClickListener listener;

    public NewsAdapter(List<News> newsList, OnItemClickListener listener) {
        super(newsList);
        this.listener = listener;
    }

    @Override
    String titleOf(News news) {
        return news.getTitle();
    }

    @Override
    void onItemClick(News news) {
        listener.onItemClick(news);
    }
}

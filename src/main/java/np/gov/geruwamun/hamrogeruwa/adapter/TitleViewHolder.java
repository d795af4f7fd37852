package np.gov.geruwamun.hamrogeruwa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import np.gov.geruwamun.hamrogeruwa.R;

/**
 * A row that shows one title, shared by the sub menus and the news list.
 */
class TitleViewHolder extends RecyclerView.ViewHolder {

    final TextView title;

    TitleViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false));
        title = itemView.findViewById(R.id.title);
    }

    void bind(String text, View.OnClickListener onClick) {
        title.setText(text);
        itemView.setOnClickListener(onClick);
    }
}

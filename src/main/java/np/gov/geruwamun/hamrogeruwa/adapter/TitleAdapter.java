/*
 * Base for lists that show one title per row. A subclass supplies titleOf, which turns an item
 * into its text, and onItemClick, which handles a tap. This class does the inflation, binding and
 * counting over the list it was given.
 */
package np.gov.geruwamun.hamrogeruwa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import np.gov.geruwamun.hamrogeruwa.R;

/**
 * A list of one title a row, shared by the sub menus and the news list; a tap on a row hands its
 * item to onItemClick.
 */
abstract class TitleAdapter<T> extends RecyclerView.Adapter<TitleAdapter.ViewHolder> {

    private final List<T> items;

    TitleAdapter(List<T> items) {
        this.items = items;
    }

    abstract String titleOf(T item);

    abstract void onItemClick(T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so that the click listener made for this binding keeps the item at this position;
        // the listener is replaced each time a recycled row is bound again.
        final T item = items.get(position);
        holder.title.setText(titleOf(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference as given, and its size is the row count.
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}

/*
 * Binds home-grid Menu tiles: each row shows the tile's title and a drawable found by name at
 * runtime, and a tap passes the tile to the OnItemClickListener given at construction.
 */
package np.gov.geruwamun.hamrogeruwa.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.entity.Menu;

/**
 * The home grid's tiles: each shows its title and the drawable named by its image name, and a tap
 * hands the tile to the listener.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Menu menu);
    }

    private final List<Menu> menuList;
    private final OnItemClickListener listener;

    public MenuAdapter(List<Menu> menuList, OnItemClickListener listener) {
        this.menuList = menuList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Menu menu = menuList.get(position);
        Context context = holder.itemView.getContext();
        holder.title.setText(menu.getTitle());
        // getIdentifier resolves the name among the drawables of the app's package. An image name
        // such as "news" must therefore match a drawable resource named news, and the lookup runs
        // again on every bind.
        holder.image.setImageResource(context.getResources().getIdentifier(menu.getImageName(), "drawable", context.getPackageName()));
        // The listener is set again on every bind because holders are recycled, and the captured
        // menu must be the one now at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(menu);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    /**
     * Holds the two views, found once per inflated row, so that binding needs no further lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
        }
    }
}

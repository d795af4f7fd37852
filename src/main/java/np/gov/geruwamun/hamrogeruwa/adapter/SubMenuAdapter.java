package np.gov.geruwamun.hamrogeruwa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import np.gov.geruwamun.hamrogeruwa.entity.SubMenu;

/**
 * A sub menu's entries, one title a row; a tap hands the entry to the listener.
 */
public class SubMenuAdapter extends RecyclerView.Adapter<TitleViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SubMenu subMenu);
    }

    private final List<SubMenu> subMenuList;
    private final OnItemClickListener listener;

    public SubMenuAdapter(List<SubMenu> subMenuList, OnItemClickListener listener) {
        this.subMenuList = subMenuList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TitleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        final SubMenu subMenu = subMenuList.get(position);
        holder.bind(subMenu.getTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(subMenu);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subMenuList.size();
    }
}

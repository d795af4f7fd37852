package np.gov.geruwamun.hamrogeruwa.adapter;

import java.util.List;

import np.gov.geruwamun.hamrogeruwa.entity.SubMenu;

/**
 * A sub menu's entries, one title a row; a tap hands the entry to the listener.
 */
public class SubMenuAdapter extends TitleAdapter<SubMenu> {

    public interface OnItemClickListener {
        void onItemClick(SubMenu subMenu);
    }

    private final OnItemClickListener listener;

    public SubMenuAdapter(List<SubMenu> subMenuList, OnItemClickListener listener) {
        super(subMenuList);
        this.listener = listener;
    }

    @Override
    String titleOf(SubMenu subMenu) {
        return subMenu.getTitle();
    }

    @Override
    void onItemClick(SubMenu subMenu) {
        listener.onItemClick(subMenu);
    }
}

/*
 * Tells DiffUtil how two menu configurations differ. Rows are matched by title, and a matched row
 * counts as unchanged only when its icon, badge, hidden flag and highlight flag all agree.
 */
package cc.zenbefen.dongjia.user.view.adapter.diff;

import androidx.recyclerview.widget.DiffUtil;

import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;

import java.util.ArrayList;
import java.util.List;

public class ConfigDiffCallback extends DiffUtil.Callback {
    private final List<MenuConfig.MenuItem2> oldList = new ArrayList<>();
    private final List<MenuConfig.MenuItem2> newList = new ArrayList<>();

    /**
     * Both lists are copied into private lists, so later changes to the caller's lists cannot
     * alter a diff in progress; the items themselves are shared.
     */
    public ConfigDiffCallback(List<MenuConfig.MenuItem2> oldList, List<MenuConfig.MenuItem2> newList) {
        this.oldList.clear();
        this.oldList.addAll(oldList);
        this.newList.clear();
        this.newList.addAll(newList);
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MenuConfig.MenuItem2 oldItem = oldList.get(oldItemPosition);
        MenuConfig.MenuItem2 newItem = newList.get(newItemPosition);
        // Old titles must be non-null because equals is called on them. A renamed item is
        // therefore treated as one removal plus one insertion.
        return oldItem.getTitle().equals(newItem.getTitle());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MenuConfig.MenuItem2 oldItem = oldList.get(oldItemPosition);
        MenuConfig.MenuItem2 newItem = newList.get(newItemPosition);

        // Icon and badge are compared null-safely: two nulls match, but a null and a value do not.
        return (oldItem.getIcon() == null ? newItem.getIcon() == null : oldItem.getIcon().equals(newItem.getIcon()))
                && (oldItem.getBadge() == null ? newItem.getBadge() == null : oldItem.getBadge().equals(newItem.getBadge()))
                && oldItem.isHidden() == newItem.isHidden()
                && oldItem.isHighlighted() == newItem.isHighlighted();
    }
}

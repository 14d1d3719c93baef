/*
 * Tells DiffUtil how two lists of RightInfo entries differ. Entries are matched by id and compared
 * with equals. When the include value differs, the change is reported with the "include" payload;
 * any other change falls back to the default payload.
 */
package cc.zenbefen.dongjia.user.util;

import androidx.recyclerview.widget.DiffUtil;

import cc.zenbefen.dongjia.user.datamodel.UserHomeInfo;

import java.util.ArrayList;
import java.util.List;

public class ItemDiffCallback extends DiffUtil.Callback {

    private List<UserHomeInfo.LevelInfo.RightInfo> newItems = new ArrayList<>();

    private List<UserHomeInfo.LevelInfo.RightInfo> oldItems = new ArrayList<>();

    /**
     * The new list is the first argument. Both lists are copied, so later edits to the caller's
     * lists do not affect a diff in progress.
     */
    public ItemDiffCallback(List<UserHomeInfo.LevelInfo.RightInfo> newItems, List<UserHomeInfo.LevelInfo.RightInfo> oldItems) {
        this.newItems.clear();
        this.newItems.addAll(newItems);
        this.oldItems.clear();
        this.oldItems.addAll(oldItems);
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPos, int newPos) {
        return oldItems.get(oldPos).getId() == newItems.get(newPos).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldPos, int newPos) {
        return oldItems.get(oldPos).equals(newItems.get(newPos));
    }

    @Override
    public Object getChangePayload(int oldPos, int newPos) {
        UserHomeInfo.LevelInfo.RightInfo oldItem = oldItems.get(oldPos);
        UserHomeInfo.LevelInfo.RightInfo newItem = newItems.get(newPos);

        if (oldItem.getInclude() != newItem.getInclude()) {
            return "include";
        }

        return super.getChangePayload(oldPos, newPos);
    }
}

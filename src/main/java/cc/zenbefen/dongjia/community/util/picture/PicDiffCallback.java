/*
 * Compares two PicItem lists for RecyclerView's DiffUtil, matching items by their path.
 */
package cc.zenbefen.dongjia.community.util.picture;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public class PicDiffCallback extends DiffUtil.Callback {
    private List<PicItem> oldList = new ArrayList<>();
    private List<PicItem> newList = new ArrayList<>();
    public PicDiffCallback(List<PicItem> oldList, List<PicItem> newList) {
        // Both lists are copied into fresh ArrayLists, so later changes to the caller's lists do
        // not shift the diff.
        this.oldList.addAll(oldList);
        this.newList.addAll(newList);
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return this.oldList.get(oldItemPosition).getPath().equals(this.newList.get(newItemPosition).getPath());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Always false, so every pair matched by path is reported as changed and gets rebound.
        return false;
    }
}

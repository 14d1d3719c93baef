/*
 * DiffUtil callback for two MediaEntity lists. Items are paired through MediaEntity.equals, and a
 * paired item counts as changed when its selection or crop path differs.
 */
package cc.zenbefen.dongjia.lib.mediacenter.common;

import androidx.recyclerview.widget.DiffUtil;

import cc.zenbefen.dongjia.lib.mediacenter.model.MediaEntity;

import java.util.List;

/**
 * 媒体列表差异：同一路径为同一项，选中状态或裁剪图变化时内容不同。
 */
public class MediaDiffCallback extends DiffUtil.Callback {

    /**
     * Both lists are held by reference, not copied, so they must stay unchanged while DiffUtil
     * computes the diff.
     */
    private final List<MediaEntity> oldList;

    private final List<MediaEntity> newList;

    public MediaDiffCallback(List<MediaEntity> oldList, List<MediaEntity> newList) {
        this.oldList = oldList;
        this.newList = newList;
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
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MediaEntity oldItem = oldList.get(oldItemPosition);
        MediaEntity newItem = newList.get(newItemPosition);
        // A change in either field makes DiffUtil report the row as changed so it is rebound. Two
        // null crop paths count as equal.
        return oldItem.isSelected() == newItem.isSelected()
                && equalsNullable(oldItem.getCropPath(), newItem.getCropPath());
    }

    private static boolean equalsNullable(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

/*
 * Pairs old and new MediaEntity items through equals for DiffUtil. Since contents always compare
 * equal, a paired item is never rebound.
 */
package cc.zenbefen.dongjia.lib.mediacenter.common;

import androidx.recyclerview.widget.DiffUtil;

import cc.zenbefen.dongjia.lib.mediacenter.model.MediaEntity;

import java.util.List;

/**
 * 只比较列表项是否为同一媒体（同一路径），不比较内容，因此只产生插入、删除和移动。
 */
public class MediaDiffIgnoreContent extends DiffUtil.Callback {

    private final List<MediaEntity> oldList;

    private final List<MediaEntity> newList;

    public MediaDiffIgnoreContent(List<MediaEntity> oldList, List<MediaEntity> newList) {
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
        // Always true, so a changed selection or crop path on a paired item produces no change
        // event, unlike MediaDiffCallback.
        return true;
    }
}

/*
 * Feeds DiffUtil with snapshots of an old and a new list of auction messages. Both constructors
 * copy the given elements into lists of their own, so later changes to the caller's lists don't
 * affect a diff that is running. Whether two entries are the same message, and whether they
 * changed, is decided by ZooMessageMapper.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.util.Pair;

import androidx.recyclerview.widget.DiffUtil;

import cc.zenbefen.dongjia.scene.message.AuctionMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 处理diff的
 */

public class SceneDiffCallback extends DiffUtil.Callback {

    private List<AuctionMessage> newList = new ArrayList<>();
    private List<AuctionMessage> oldList = new ArrayList<>();

    /**
     * In the pair, first is the old list and second is the new one.
     */
    public SceneDiffCallback(Pair<List<AuctionMessage>, List<AuctionMessage>> bundle) {
        oldList.clear();
        oldList.addAll(bundle.first);

        newList.clear();
        newList.addAll(bundle.second);
    }

    /**
     * The new list comes first here and the old one second, which is the reverse of the pair
     * constructor.
     */
    public SceneDiffCallback(List<AuctionMessage> newDatas, List<AuctionMessage> oldDatas) {
        this.newList.clear();
        this.newList.addAll(newDatas);

        this.oldList.clear();
        this.oldList.addAll(oldDatas);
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
        AuctionMessage oldItem = oldList.get(oldItemPosition);
        AuctionMessage newItem = newList.get(newItemPosition);

        return ZooMessageMapper.isSameMessage(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        AuctionMessage oldItem = oldList.get(oldItemPosition);
        AuctionMessage newItem = newList.get(newItemPosition);

        // Contents count as the same when the mapper reports no change between the two messages.
        return !ZooMessageMapper.isMessageChanged(oldItem, newItem);
    }
}

/*
 * Holds the callback a block grid row uses to report a tapped block, with the adapter, both
 * positions, the entry and its group.
 */
package cc.zenbefen.dongjia.common.adapter.provider;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.data.vo.homepage.HomeBlockEntry;
import cc.zenbefen.dongjia.data.vo.homepage.block.HomeBlockGroup;

/**
 * 列表各行的点击回调。
 */
public class ClickCallbacks {

    /**
     * 宫格里一块被点击：位置为宫格所在行与块在组内的位置。
     */
    public interface BlockClickCallback {
        /**
         * BlockProvider passes the row's adapter position as type.
         */
        void onBlockClick(RecyclerView.Adapter adapter, int type, int position, HomeBlockEntry homeBlockEntry, HomeBlockGroup homeBlockGroup);
    }
}

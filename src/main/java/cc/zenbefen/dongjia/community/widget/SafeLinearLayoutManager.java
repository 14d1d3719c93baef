/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and prints its trace
 * instead of letting it crash the app.
 */
package cc.zenbefen.dongjia.community.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 编辑器中条目频繁增删时, 忽略数据与布局短暂不一致导致的越界异常, 留待下一次布局
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; an exception ends this pass partway through,
        // and any other exception type still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}

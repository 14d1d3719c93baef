/*
 * Wraps the body view of a followed-feed entry and keeps a link to the header holder of its row;
 * its context is always that of the root view.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 关注动态中嵌入公共头部的内容部分, 由头部的 Holder 持有并放入其容器中
 */
public class ConcernSubViewHolder {

    public final View rootView;

    /**
     * 所在行的头部 Holder, 由头部创建时回填
     */
    public RecyclerView.ViewHolder headerViewHolder;

    public ConcernSubViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public Context getContext() {
        return rootView.getContext();
    }
}

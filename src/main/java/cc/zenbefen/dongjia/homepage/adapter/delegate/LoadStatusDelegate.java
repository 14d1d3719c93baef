package cc.zenbefen.dongjia.homepage.adapter.delegate;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.ordermanager.adapter.LoadMoreAdapter;

/**
 * The loading / end row under a list whose items end with a data.vo.Status.
 */
public class LoadStatusDelegate extends LoadMoreAdapter {

    public LoadStatusDelegate(String emptyText) {
        super(emptyText);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder vh, Object data) {
        super.onBindViewHolder(vh, cc.zenbefen.dongjia.ordermanager.enums.Status.valueOf(((Status) data).name()));
    }
}

package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.View;

/**
 * The list's footer once it has rows: nothing more to load (or a failed page) shows only the
 * message.
 */
public class ListErrorViewBinder extends ListStatusViewBinder {

    @Override
    protected void bindStatus(LoadStatusHolder holder, ListLoadStatus status) {
        holder.itemView.findViewById(cc.zenbefen.dongjia.R.id.progress_bar).setVisibility(
                status == ListLoadStatus.FOOTER_LOADING ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(cc.zenbefen.dongjia.R.id.iv_error).setVisibility(View.GONE);
        holder.itemView.findViewById(cc.zenbefen.dongjia.R.id.tv_message).setVisibility(
                status == ListLoadStatus.FOOTER_LOADING ? View.GONE : View.VISIBLE);
    }
}

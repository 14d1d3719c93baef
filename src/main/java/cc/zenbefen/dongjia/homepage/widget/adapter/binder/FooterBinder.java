/*
 * Binds a ListLoadStatus as a one-line footer. NO_MORE shows one fixed text, and every other
 * status shows another. onCreateViewHolder delegates to createHolder, and onBindViewHolder casts
 * the holder to FooterHolder, which holds the single text view.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.ListStatusViewBinder.ListLoadStatus;

public class FooterBinder extends me.drakeet.multitype.ItemViewBinder<ListLoadStatus, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    protected FooterHolder createHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.homepage_item_footer_load, viewGroup, false);
        return new FooterHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull ListLoadStatus item) {
        // The cast is valid while createHolder returns a FooterHolder.
        bindStatus((FooterHolder) holder, item);
    }

    protected void bindStatus(FooterHolder holder, ListLoadStatus status) {
        // Any status other than NO_MORE, including LOADING, EMPTY and FOOTER_LOADING, gets the
        // second text.
        if (status == ListLoadStatus.NO_MORE) {
            holder.textView.setText("没有更多了");
        } else {
            holder.textView.setText("加载中...");
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public FooterHolder(@NonNull View itemView) {
            super(itemView);

            this.textView = itemView.findViewById(R.id.tvText);
        }
    }

}

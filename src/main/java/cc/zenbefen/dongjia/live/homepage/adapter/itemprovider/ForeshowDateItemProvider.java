/*
 * Renders a date header in the live-notice list. onCreateViewHolder inflates the notice-date
 * layout into a NoticeDateViewHolder, and bindDate copies the ForeshowDateItem's date text into
 * it. The provider keeps no state of its own.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowDateItem;

public class ForeshowDateItemProvider extends SectionAdapter {

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        // The casts assume only ForeshowDateItem items and NoticeDateViewHolder holders reach this
        // provider; any other type throws ClassCastException.
        bindDate((NoticeDateViewHolder) vh, (ForeshowDateItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected NoticeDateViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_live_homepage_item_notice_date, parent, false);
        return new NoticeDateViewHolder(view);
    }

    protected void bindDate(@NonNull NoticeDateViewHolder vh, @NonNull ForeshowDateItem item) {
        // The date is shown exactly as the item supplies it; no formatting happens here.
        vh.tv_date.setText(item.getDate());
    }

    static class NoticeDateViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_date)
        TextView tv_date;

        public NoticeDateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

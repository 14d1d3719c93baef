/*
 * Binds ForeshowHeaderItem rows of a sectioned RecyclerView list. onCreateViewHolder inflates the
 * date-row layout and keeps its date TextView in a HeaderViewHolder, and bindViewHolder casts the
 * holder and item back and writes the header title into that view. The adapter must route only
 * ForeshowHeaderItem objects here, because both casts throw ClassCastException on any other type.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowHeaderItem;

/**
 * Shows a title row in the foreshow list, in the date row's layout.
 */
public class ForeshowHeaderItemProvider extends SectionAdapter {

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        ((HeaderViewHolder) vh).tv_title.setText(((ForeshowHeaderItem) item).getTitle());
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so that the RecyclerView adds the view itself when it lays out the
        // holder.
        View view = inflater.inflate(R.layout.layout_live_homepage_item_notice_date, parent, false);
        return new HeaderViewHolder(view);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_title;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_date);
        }
    }
}

/*
 * Renders a time row in the live-notice list. onCreateViewHolder inflates the notice-time layout
 * into a NoticeSpaceViewHolder, and bindSpace sets its time text and whether its mView is drawn.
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
import cc.zenbefen.dongjia.live.homepage.model.ForeshowTimeItem;

public class ForeshowTimeItemProvider extends SectionAdapter {

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        // The casts assume only ForeshowTimeItem items and NoticeSpaceViewHolder holders reach
        // this provider; any other type throws ClassCastException.
        bindSpace((NoticeSpaceViewHolder) vh, (ForeshowTimeItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected NoticeSpaceViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_live_homepage_item_notice_time, parent, false);
        return new NoticeSpaceViewHolder(view);
    }

    protected void bindSpace(@NonNull NoticeSpaceViewHolder vh, @NonNull ForeshowTimeItem item) {
        // INVISIBLE rather than GONE hides mView while keeping its space in the layout, so a
        // hidden item does not change the row's layout; the state is set on every bind because
        // holders are recycled.
        vh.mView.setVisibility(item.isHidden() ? View.INVISIBLE : View.VISIBLE);
        vh.tv_time.setText(item.getTime());
    }


    static class NoticeSpaceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view)
        View mView;

        @Bind(R.id.tv_time)
        TextView tv_time;

        public NoticeSpaceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

/*
 * Renders the live-notice banner. onCreateViewHolder inflates the notice layout into a
 * NoticeViewHolder, and bindNotices feeds the ForeshowModel's notices into its marquee. Tapping
 * the card opens LiveForeshowActivity. The provider keeps no state; all data comes from the bound
 * item.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.live.homepage.adapter.MarqueeAdapter;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowModel;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowNotice;
import cc.zenbefen.dongjia.live.homepage.view.LiveForeshowActivity;
import cc.zenbefen.dongjia.live.homepage.widget.MarqueeLayout;

import java.util.List;

public class ForeshowItemProvider extends SectionAdapter {

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        // The casts assume only ForeshowModel items and NoticeViewHolder holders reach this
        // provider; any other type throws ClassCastException.
        bindNotices((NoticeViewHolder) vh, (ForeshowModel) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected NoticeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_live_homepage_item_notice, parent, false);
        return new NoticeViewHolder(view);
    }

    protected void bindNotices(@NonNull NoticeViewHolder vh, @NonNull ForeshowModel item) {
        Context context = vh.itemView.getContext();
        List<ForeshowNotice> noticeInfos = item.getNotices();
        // A new MarqueeAdapter is built on every bind from the item's current notice list and the
        // row's context, replacing whatever adapter the marquee had before.
        MarqueeAdapter adapter1 = new MarqueeAdapter(noticeInfos, context);
        vh.mMarqueeLayout.setAdapter(adapter1);
    }

    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.marqueeLayout)
        MarqueeLayout mMarqueeLayout;

        @OnClick(R.id.cardView) void jump() {
            // The launch uses the row's own context, so it starts from whichever screen hosts the
            // list.
            new WebLauncher(itemView.getContext()).prepare().to(LiveForeshowActivity.class).start();
        }

        public NoticeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

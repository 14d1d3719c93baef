/*
 * Shows a user's live items in a RecyclerView, either as a top entry or as a card whose layout
 * comes from a caller-set view type. getItemViewType sends items whose isTopItem is true to type 3
 * and all others to columnViewType. onCreateViewHolder turns the type into one of three holders,
 * and onBindViewHolder dispatches on the holder class to the matching bind method. Card taps on
 * status 1 and 2 items open a live room through WebLauncher, status 3 taps start video playback,
 * and taps on the top entry go to the optional RowClickListener.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.live.homepage.model.LiveHomeItem;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.ui.fragment.FeedRowTypes;
import cc.zenbefen.dongjia.video.view.VideoPlayActivity;

public class UserCenterLiveAdapter extends BaseListAdapter2<LiveHomeItem, RecyclerView.ViewHolder> {

    /**
     * Optional; while it is null, taps on the top entry are ignored.
     */
    RowClickListener clickListener;
    /**
     * Stays 0 until setColumnViewType is called. When it equals FeedRowTypes.LIVE_ROW, non-top
     * items use the row layout; otherwise they use the column layout.
     */
    private int columnViewType;
    private int rowTopViewType = 3;

    public UserCenterLiveAdapter(Context ctx) {
        super(ctx);
    }

    public void setClickListener(RowClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Items are rebound after the change, so view types are queried again and holders of the new
     * type get created.
     */
    public void setColumnViewType(int columnViewType) {
        this.columnViewType = columnViewType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return StringUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // position must be below getItemCount, since items is indexed here and in onBindViewHolder
        // without a bounds check.
        LiveHomeItem item = items.get(position);
        return item.isTopItem() ? rowTopViewType : columnViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // LIVE_ROW is tested before rowTopViewType, so a type matching both constants would get a
        // RowViewHolder. Every other type falls through to the column layout.
        if (viewType == FeedRowTypes.LIVE_ROW) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_live_homepage_item_livefeed, parent, false);
            holder = new RowViewHolder(view);
        } else if (viewType == rowTopViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_person_item_live, parent, false);
            holder = new RowTopViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_person_live_colunm, parent, false);
            holder = new ColumnViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's class, not the view type, so any holder that is neither a row
        // nor a top holder is cast to ColumnViewHolder.
        if (holder instanceof RowViewHolder) {
            bindRowItem((RowViewHolder) holder, items.get(position));
        } else if (holder instanceof RowTopViewHolder) {
            bindRowTopItem((RowTopViewHolder) holder, position, items.get(position));
        } else {
            bindColumnItem((ColumnViewHolder) holder, items.get(position));
        }
    }

    static class ColumnViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cardView)
        CardView mCardView;
        @Bind(R.id.iv_cover)
        ImageView iv_cover;
        @Bind(R.id.iv_status)
        ImageView iv_status;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_title)
        TextView tv_title;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each status branch sets the visibility of every status view, because a recycled holder keeps
     * whatever the previous item left visible.
     */
    private void bindColumnItem(ColumnViewHolder holder, LiveHomeItem item) {
        holder.tv_title.setText(item.getTitle());

        Glide.with(context).load(ImageUrlUtils2.getImageUrl(item.getCover())).into(holder.iv_cover);

        // status: 1 preview, 2 live, 3 playback
        switch (item.getStatus()) {
            case 1:
                holder.iv_status.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText("直播预告 " + item.getPreviewTime());
                holder.tv_time.setVisibility(View.GONE);
                break;
            case 2:
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.iv_status.setImageResource(R.drawable.icon_live_tag_liveplay);
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.GONE);
                break;
            case 3:
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.iv_status.setImageResource(R.drawable.icon_live_tag_playback);
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(item.getPlaybackTime());
                // An empty playback time hides tv_time with INVISIBLE rather than GONE, which
                // keeps its space in the layout. The text is set first either way.
                if (StringUtils.isEmpty(item.getPlaybackTime())) {
                    holder.tv_time.setVisibility(View.INVISIBLE);
                } else {
                    holder.tv_time.setVisibility(View.VISIBLE);
                }
                break;
            // Any status other than 1, 2 or 3 hides every status view, and openLiveOrPlayback
            // ignores such items on tap.
            default:
                holder.iv_status.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.GONE);
                break;
        }

        // Listeners are replaced on each bind and capture this item, so a recycled card opens the
        // item it currently shows.
        holder.mCardView.setOnClickListener((v) -> {
            onColumnCardClick(item, v);
        });


        holder.tv_title.setOnClickListener((v) -> {
            onColumnTitleClick(item, v);
        });
    }

    void onColumnTitleClick(LiveHomeItem item, View v) {
        openLiveOrPlayback(context, item);
    }

    void onColumnCardClick(LiveHomeItem item, View v) {
        openLiveOrPlayback(context, item);
    }

    static class RowTopViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_hint)
        TextView tv_hint;
        @Bind(R.id.tv_book)
        TextView tv_book;
        @Bind(R.id.ll_content)
        View ll_content;

        public RowTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void bindRowTopItem(RowTopViewHolder holder, int position, LiveHomeItem item) {
        holder.tv_hint.setText(item.getTitle());
        // The lambda captures the position passed at bind time, so the listener receives the index
        // as of the last bind, not a fresh adapter position.
        holder.ll_content.setOnClickListener((v) -> {
            onRowTopClick(position, v);
        });
    }

    /**
     * Does nothing without a listener; otherwise it passes this adapter and the captured position.
     */
    void onRowTopClick(int position, View v) {
        if (clickListener != null) {
            clickListener.onRowClick(this, position);
        }
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cardView)
        CardView mCardView;
        @Bind(R.id.iv_cover)
        ImageView iv_cover;
        @Bind(R.id.iv_avatar)
        ImageView iv_avatar;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.iv_status)
        ImageView iv_status;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.tv_count)
        TextView tv_count;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_desc)
        TextView tv_desc;

        public RowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void bindRowItem(RowViewHolder holder, LiveHomeItem item) {
        // Uses the item view's own context rather than the adapter's, and the tap handlers below
        // receive that same context.
        Context context = holder.itemView.getContext();
        // Avatar and name are hidden for every item in this layout.
        holder.iv_avatar.setVisibility(View.GONE);
        holder.tv_name.setVisibility(View.GONE);
        Glide.with(context).load(ImageUrlUtils2.getImageUrl(item.getCover())).into(holder.iv_cover);
        holder.tv_title.setText(item.getTitle());
        holder.tv_desc.setText(item.getDesc());

        // Uses the same status mapping as the column card, plus tv_count, which is shown only
        // while live.
        switch (item.getStatus()) {
            case 1:
                holder.iv_status.setVisibility(View.GONE);
                holder.tv_count.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText("直播预告 " + item.getPreviewTime());
                holder.tv_time.setVisibility(View.GONE);
                break;
            case 2:
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.iv_status.setImageResource(R.drawable.icon_live_tag_liveplay);
                holder.tv_count.setVisibility(View.VISIBLE);
                // The count is the raw view number plus a fixed suffix: a view count of 120 gives
                // "120人在看".
                holder.tv_count.setText(item.getViewCount() + "人在看");
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.GONE);
                break;
            case 3:
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.iv_status.setImageResource(R.drawable.icon_live_tag_playback);
                holder.tv_count.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(item.getPlaybackTime());
                if (StringUtils.isEmpty(item.getPlaybackTime())) {
                    holder.tv_time.setVisibility(View.INVISIBLE);
                } else {
                    holder.tv_time.setVisibility(View.VISIBLE);
                }
                break;
            default:
                holder.iv_status.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.GONE);
                holder.tv_count.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.GONE);
                break;
        }

        // Card, title and description are three tap targets with one action, openLiveOrPlayback.
        holder.mCardView.setOnClickListener((v) -> {
            onRowCardClick(context, item, v);
        });
        holder.tv_title.setOnClickListener((v) -> {
            onRowTitleClick(context, item, v);
        });
        holder.tv_desc.setOnClickListener((v) -> {
            onRowDescClick(context, item, v);
        });
    }

    void onRowDescClick(Context context, LiveHomeItem item, View v) {
        openLiveOrPlayback(context, item);
    }

    void onRowTitleClick(Context context, LiveHomeItem item, View v) {
        openLiveOrPlayback(context, item);
    }

    void onRowCardClick(Context context, LiveHomeItem item, View v) {
        openLiveOrPlayback(context, item);
    }

    /**
     * This is where every card, title and description tap ends up, for both row and column items.
     */
    private void openLiveOrPlayback(Context context, LiveHomeItem item) {
        // Statuses 1 and 2 open the room for the item's live id as text, so live id 42 is passed
        // as "42". Status 3 plays the recording, and any other status does nothing.
        if (item.getStatus() == 1
                || item.getStatus() == 2) {
            String roomId = String.valueOf(item.getLiveId());
            new WebLauncher(context).launch(roomId);
        } else if (item.getStatus() == 3) {
            String imgUrl = ImageUrlUtils2.getImageUrl(item.getCover());
            // The share content carries the title, the description, the cover resolved through
            // ImageUrlUtils2 and the item url, in that argument order.
            ShareContent shareContent = new ShareContent(item.getTitle(), item.getDesc(), imgUrl, item.getUrl());
            VideoPlayActivity.start(context, shareContent);
        }
    }

    /**
     * Only the top entry's content area calls this; card, title and description taps go to
     * openLiveOrPlayback instead.
     */
    public interface RowClickListener {
        void onRowClick(UserCenterLiveAdapter adapter, int position);
    }
}

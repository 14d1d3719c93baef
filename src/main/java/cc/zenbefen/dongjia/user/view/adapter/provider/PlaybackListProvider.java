/*
 * Binds a row that holds a horizontal, nested list of playback summaries from one ItemPage. Each
 * row holder builds its own horizontal layout manager and adapter once, in its constructor. A bind
 * only swaps the holder's playbacks list and calls notifyDataSetChanged, so the nested adapter
 * reads the new list. The nested adapter shows at most five items, each with a cover, a title, a
 * 月日 date and a duration turned from milliseconds into hh:mm:ss. A tap on an item goes to the
 * provider's listener.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ItemPage;
import cc.zenbefen.dongjia.user.datamodel.LiveSummary;
import cc.zenbefen.dongjia.user.widget.NestHorizontalRecyclerView;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 首页-直播卡片-回看列表
 */
public class PlaybackListProvider extends ViewHolderProvider<ItemPage, PlaybackListProvider.PlaybackListViewHolder> {
    private PlaybackClickListener listener;

    public PlaybackListProvider(PlaybackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_playback_list, parent, false);
        return new PlaybackListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlaybackListViewHolder holder, ItemPage data) {
        // The page's list is stored as it is, with no copy. It must not be null, because
        // getItemCount and bindItem read it directly.
        holder.playbacks = data.getItems();
        // The nested adapter keeps no data of its own, so this call is what makes it redraw from
        // the new list. Without it, a recycled row would keep showing the old page.
        holder.adapter.notifyDataSetChanged();


    }

    class PlaybackListViewHolder extends RecyclerView.ViewHolder {
        NestHorizontalRecyclerView recyclerView;
        PlaybackAdapter adapter;
        /**
         * This row's page items, read by its nested adapter and replaced on each bind.
         */
        List<LiveSummary> playbacks = new ArrayList<>();

        /**
         * The layout manager and adapter are created once for each row holder. Later binds reuse
         * them and only replace playbacks.
         */
        public PlaybackListViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PlaybackAdapter();
            recyclerView.setAdapter(adapter);
        }

        /**
         * Holds the views of one playback tile in the nested list.
         */
        class PlaybackItemViewHolder extends RecyclerView.ViewHolder {

            ImageView cover;
            TextView duration;
            TextView title;
            TextView time;

            public PlaybackItemViewHolder(@NonNull View itemView) {
                super(itemView);

                cover = itemView.findViewById(R.id.ivCover);
                duration = itemView.findViewById(R.id.tvDuration);
                title = itemView.findViewById(R.id.tvTitle);
                time = itemView.findViewById(R.id.tvTime);
            }
        }

        /**
         * The adapter is an inner class of the row holder, so it reads that holder's playbacks and
         * the provider's listener.
         */
        class PlaybackAdapter extends RecyclerView.Adapter {

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
                bindItem((PlaybackItemViewHolder) viewHolder, position);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // viewType is ignored; every tile uses the same playback layout.
                return createItemHolder(parent, viewType);
            }


            public PlaybackItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_playback, parent, false);
                return new PlaybackItemViewHolder(itemView);
            }

            public void bindItem(PlaybackItemViewHolder holder, int position) {

                // position is always below getItemCount, which is at most 5, so only the first
                // five playbacks are ever read.
                LiveSummary playback = playbacks.get(position);
                ImageLoader.with(holder.cover).load(playback.getCover()).fitCenter().roundCorners(4.0F)
                        .error(R.color.base_bg_default_color).into(holder.cover);
                holder.title.setText(playback.getTitle());
                holder.time.setText(TimeUtils.format("MM月dd日", playback.getTime()));
                // 时长（毫秒）转为 时:分:秒
                long timeSecond = playback.getDuration() / 1000;
                // For example, 3725000 ms gives 3725 s, which is 5 seconds, 2 minutes and 1 hour,
                // shown as "01:02:05". Hours do not wrap, so 100 hours shows as "100:00:00".
                long second = timeSecond % 60;
                long minute = (timeSecond / 60) % 60;
                long hour = timeSecond / 3600;
                holder.duration.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));

                // The click captures this position's playback, so each tile reports its own
                // summary.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null){
                            listener.toPlayBack(playback);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Caps the tile count at five: 8 playbacks show 5 tiles, and 3 playbacks show 3.
                return playbacks.size() > 5 ? 5 : playbacks.size();
            }
        }
    }

    /**
     * Receives the playback summary of the tile that was tapped.
     */
    public interface PlaybackClickListener {

        void toPlayBack(LiveSummary playback);
    }
}

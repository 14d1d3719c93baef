/*
 * Provides the warm-up row of a sectioned list. The row inflates a card holding a MarqueeLayout,
 * and each bind builds a fresh PreLiveBannerAdapter from the SpeciesLiveList items and hands it to
 * the marquee. A tap on the card calls the listener given at construction and passes no item data.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.SpeciesLiveList;
import cc.zenbefen.dongjia.scene.widget.MarqueeLayout;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

/**
 * 预热模块适配器
 */
public class LiveNoticeAdapter extends ViewHolderProvider<SpeciesLiveList, RecyclerView.ViewHolder> {
    private OnPreLiveItemClickListener listener;

    public LiveNoticeAdapter(OnPreLiveItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = inflateItemView(parent, R.layout.scene_live_item_notice);
        return new LiveNoticeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, SpeciesLiveList speciesLiveList) {
        if (holder instanceof LiveNoticeViewHolder) {
            ((LiveNoticeViewHolder) holder).bind(speciesLiveList);
        }

        // The card click listener is attached on every bind, outside the instanceof check, and
        // calls the constructor's listener directly.
        holder.itemView.findViewById(R.id.cardView)
                .setOnClickListener(v -> listener.onPreLiveItemClick());
    }

    static class LiveNoticeViewHolder extends RecyclerView.ViewHolder {
        private MarqueeLayout marqueeLayout;
        /**
         * Captured at construction so that bind can build banner adapters.
         */
        private Context context;

        public LiveNoticeViewHolder(@NonNull View itemView) {
            super(itemView);

            marqueeLayout = itemView.findViewById(R.id.marqueeLayout);
            context = itemView.getContext();
        }

        /**
         * A new banner adapter is created on each bind, so the marquee shows the list just bound
         * rather than one cached in the holder.
         */
        public void bind(SpeciesLiveList speciesLiveList) {
            PreLiveBannerAdapter adapter = new PreLiveBannerAdapter(context, speciesLiveList.getItems());
            marqueeLayout.setAdapter(adapter);
        }
    }

    public interface OnPreLiveItemClickListener {
        void onPreLiveItemClick();
    }
}

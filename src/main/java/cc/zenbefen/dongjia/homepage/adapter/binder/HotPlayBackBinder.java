/*
 * Binds a HotPlayBackCard as a section holding a horizontal list of playbacks plus a view-more
 * link. Item taps and taps on the link go to the listener. The card reuses the recommend section
 * layout and leaves its title untouched.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.HotPlayBackCard;
import cc.zenbefen.dongjia.data.vo.homepage.HotPlayBackItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 热门回放卡片：横向的回放列表，另有“查看更多”（tv_more）。
 */
public class HotPlayBackBinder extends ItemViewBinder<HotPlayBackCard, HotPlayBackBinder.CardHolder> {

    public interface OnHotPlayBackClickListener {
        void onHotPlayBackItemClick(RecyclerView.Adapter adapter, int position, int adapterPosition, HotPlayBackItem item);

        void onHotPlayBackDetailClick(RecyclerView.Adapter adapter, int position);
    }

    private final OnHotPlayBackClickListener listener;

    public HotPlayBackBinder(OnHotPlayBackClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CardHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // tv_title is never set here, so the layout's own text, if any, stays in place.
        return new CardHolder(inflater.inflate(R.layout.item_homepage_recommend_section, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CardHolder holder, @NonNull HotPlayBackCard card) {
        // position is the tapped playback within the card, adapterPosition the card's row
        holder.adapter.setItems(card.getItems(), (childPosition, item) ->
                listener.onHotPlayBackItemClick(getAdapter(), childPosition, holder.getAdapterPosition(), item));
        // The link reports the card's row position, read at tap time.
        holder.more.setOnClickListener(v -> listener.onHotPlayBackDetailClick(getAdapter(), holder.getAdapterPosition()));
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final View more;
        /**
         * The adapter is created per holder, and every bind swaps in the current card's playbacks.
         */
        final CoverListAdapter<HotPlayBackItem> adapter = new CoverListAdapter<>(R.layout.homepage_item_subcategory_user,
                new CoverListAdapter.Binding<HotPlayBackItem>() {
                    @Override
                    public String cover(HotPlayBackItem item) {
                        return item.getCover();
                    }

                    @Override
                    public String title(HotPlayBackItem item) {
                        return item.getTitle();
                    }
                });

        CardHolder(@NonNull View itemView) {
            super(itemView);
            // The layout must contain tv_more, because onBindViewHolder sets a click listener on
            // it without a null check.
            more = itemView.findViewById(R.id.tv_more);
            RecyclerView list = itemView.findViewById(R.id.recyclerView);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
        }
    }
}

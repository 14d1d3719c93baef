/*
 * Binds a LiveItem to the homepage_item_live row. A full bind sets the title and craftsman name
 * and loads the cover and avatar images. It also mirrors the book state on the remind view and
 * shows or hides up to four goods slots to match the goods list. Taps on the row, avatar, remind
 * view and each goods slot all go to one listener, with the outer adapter and the row's position
 * read at tap time. A "changeBookState" payload rebinds only the remind state.
 */
package cc.zenbefen.dongjia.homepage.widget.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.homepage.datamodel.LiveItem;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A live room of the live home: cover, title, craftsman, up to four goods and the start reminder.
 */
public class LiveItemViewBinder extends ItemViewBinder<LiveItem, LiveItemViewBinder.LiveHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, int position, LiveItem data);

        void onGoodsClick(RecyclerView.Adapter adapter, int position, int goodsPosition, LiveItem data, long goodsId);

        void onCraftsInfoClick(long craftsId);

        void onBookClick(RecyclerView.Adapter adapter, int position, LiveItem data);
    }

    /**
     * Fixed slots in the row layout; goods past the fourth are never shown.
     */
    private static final int[] GOODS_IDS = {R.id.layout_goods0, R.id.layout_goods1, R.id.layout_goods2, R.id.layout_goods3};

    private final OnItemClickListener listener;

    public LiveItemViewBinder(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected LiveHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new LiveHolder(inflater.inflate(R.layout.homepage_item_live, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LiveHolder holder, @NonNull LiveItem item) {
        holder.title.setText(item.getTitle());
        holder.username.setText(item.getCraftsmanName());
        ImageLoader.with(holder.itemView.getContext()).load(item.getCover()).into(holder.cover);
        ImageLoader.with(holder.itemView.getContext()).load(item.getCraftsmanAvatar()).into(holder.avatar);
        bindBookState(holder, item);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(getAdapter(), holder.getAdapterPosition(), item));
        holder.avatar.setOnClickListener(v -> listener.onCraftsInfoClick(item.getCraftsmanUserId()));
        holder.remind.setOnClickListener(v -> listener.onBookClick(getAdapter(), holder.getAdapterPosition(), item));
        List<LiveItem.LiveGoods> goods = item.getGoodsList();
        // Example: with two goods, slots 0 and 1 become visible with their own listeners and slots
        // 2 and 3 are hidden. A null goods list hides all four slots.
        for (int i = 0; i < GOODS_IDS.length; i++) {
            View goodsView = holder.itemView.findViewById(GOODS_IDS[i]);
            // A slot missing from the layout is skipped, so layouts with fewer slots still bind.
            if (goodsView == null) {
                continue;
            }
            if (goods != null && i < goods.size()) {
                // Copied into final locals so each slot's lambda keeps its own index and goods id.
                final int goodsPosition = i;
                final long goodsId = goods.get(i).getIid();
                goodsView.setVisibility(View.VISIBLE);
                // The row position is read when the slot is tapped, so it follows row moves after
                // binding.
                goodsView.setOnClickListener(v -> listener.onGoodsClick(getAdapter(), holder.getAdapterPosition(), goodsPosition, item, goodsId));
            } else {
                goodsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull LiveHolder holder, @NonNull LiveItem item, @NonNull List<Object> payloads) {
        // A partial update carrying this payload only re-selects the remind view and leaves
        // images, texts and listeners as they were. Any other payload list, including an empty
        // one, falls back to a full bind.
        if (payloads.contains("changeBookState")) {
            bindBookState(holder, item);
        } else {
            onBindViewHolder(holder, item);
        }
    }

    private static void bindBookState(LiveHolder holder, LiveItem item) {
        // Any non-zero book state counts as booked and selects the remind view.
        holder.remind.setSelected(item.getBookState() != 0);
    }

    static class LiveHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final ImageView avatar;
        final TextView title;
        final TextView username;
        final TextView remind;

        LiveHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_thumb);
            avatar = itemView.findViewById(R.id.iv_avatar);
            title = itemView.findViewById(R.id.tv_live_title);
            username = itemView.findViewById(R.id.tv_username);
            remind = itemView.findViewById(R.id.tv_remind);
        }
    }
}

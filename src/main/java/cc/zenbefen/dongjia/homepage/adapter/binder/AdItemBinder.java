/*
 * Binds an AdItem as a single cover-and-title row using the shared subcategory item layout and
 * CoverHolder. Taps go to the listener given at construction, together with the owning adapter and
 * the row position.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.AdItem;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 推荐商品卡片：封面与标题，点击回调。
 */
public class AdItemBinder extends ItemViewBinder<AdItem, CoverHolder> {

    public interface OnAdClickListener {
        void onAdClick(MultiTypeAdapter adapter, int position, AdItem item);
    }

    private final OnAdClickListener listener;

    public AdItemBinder(OnAdClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CoverHolder(inflater.inflate(R.layout.homepage_item_subcategory_user, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull AdItem item) {
        // A null cover makes CoverHolder clear the image, so a recycled row never keeps the
        // previous item's picture.
        holder.bind(item.getCover(), item.getTitle());
        // The position is read when the tap happens, not when the row is bound, so it follows
        // later moves. It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onAdClick(getAdapter(), holder.getAdapterPosition(), item));
    }
}

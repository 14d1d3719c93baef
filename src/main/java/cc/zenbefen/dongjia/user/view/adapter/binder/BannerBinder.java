/*
 * Binds a BannerItem to a single-image row and reports taps through Listener. ImageLoader puts the
 * picture into the holder's cover view.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.BannerItem;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

/**
 * 店铺横幅
 */
public class BannerBinder extends ItemBinder<BannerItem, BannerBinder.Holder> {

    private final Listener listener;

    public BannerBinder(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_banner, parent, false));
    }

    @Override
    public void bindHolder(@NonNull Holder holder, BannerItem data) {
        // The banner image is used when set; otherwise the item cover is shown.
        String image = data.getBannerImg() != null ? data.getBannerImg() : data.getItemCover();
        ImageLoader.with((View) holder.ivCover).load(image).into(holder.ivCover);
        // The tap carries no data, so the listener must already know which banner is shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBannerClick();
            }
        });
    }

    /**
     * The holder looks up the cover view once, so later binds reuse it.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivCover;

        Holder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
        }
    }

    public interface Listener {
        void onBannerClick();
    }
}

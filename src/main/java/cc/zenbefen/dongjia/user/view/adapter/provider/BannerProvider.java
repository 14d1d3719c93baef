/*
 * Binds one banner item as an image row and reports any tap on the row through a listener passed
 * at construction, which may be null.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.BannerItem;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class BannerProvider extends ViewHolderProvider<BannerItem, BannerProvider.BannerViewHolder> {

    private OnBannerClickListener listener;

    public BannerProvider(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new BannerViewHolder(inflateItemView(parent, R.layout.user_item_home_seller_banner));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, BannerItem item) {
        // If the image fails to load, the default placeholder drawable is shown instead.
        ImageLoader.with(holder.coverImage)
                .load(item.getBannerImg())
                .fitCenter()
                .error(R.drawable.user_ic_placeholder_default)
                .into(holder.coverImage);

        // The callback carries no item or position, so the receiver cannot tell from the call
        // alone which banner was tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick();
                }
            }
        });
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.iv_cover);
        }
    }

    /**
     * Single callback fired for a tap anywhere on a banner row.
     */
    public interface OnBannerClickListener {
        void onBannerClick();
    }
}

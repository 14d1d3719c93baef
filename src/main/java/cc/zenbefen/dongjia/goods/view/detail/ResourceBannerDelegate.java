/*
 * Binds a single resource banner image from an AddressPic and sizes it to the picture's own aspect
 * ratio. Taps are passed back through ResourceBannerListener together with the bound AddressPic.
 */
package cc.zenbefen.dongjia.goods.view.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.AddressPic;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.uitoy.widget.RoundCornerHelper;

import java.util.Locale;

public class ResourceBannerDelegate extends SectionAdapter {
    private final ResourceBannerListener listener;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((BannerViewHolder) holder, (AddressPic) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public interface ResourceBannerListener {
        void onResourceBannerClick(AddressPic pic);
    }

    public ResourceBannerDelegate(ResourceBannerListener listener) {
        this.listener = listener;
    }

    protected BannerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.goods_item_detail_resouce_banner, parent, false);
        return new BannerViewHolder(view);
    }


    protected void bindItem(BannerViewHolder holder, AddressPic pic) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.banner.getLayoutParams();
        // Example: width 750 and height 300 give the ratio 750:300, so ConstraintLayout sizes the
        // image to that shape. Locale.CHINA formats the numbers with ASCII digits, so the ratio
        // string stays parseable.
        params.dimensionRatio = String.format(Locale.CHINA, "%d:%d", pic.getWidth(), pic.getHeight());
        // Setting the params back makes the view lay out again with the new ratio; editing the
        // params object alone does not request a layout.
        holder.banner.setLayoutParams(params);
        ImageLoader.with(holder.banner)
                .error(R.color.placeholderColor)
                .fitCenter()
                .roundCorners(3.0F)
                .load(pic.getPic())
                .into(holder.banner);
        // The listener captures this bind's pic and is replaced on every bind, so a recycled
        // holder reports the banner it currently shows.
        holder.banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes taps do nothing.
                if (listener != null) {
                    listener.onResourceBannerClick(pic);
                }
            }
        });
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView banner;
        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            RoundCornerHelper.setRoundCorner(itemView, 2.0F);
            banner = itemView.findViewById(R.id.iv_image);
        }
    }
}

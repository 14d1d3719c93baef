/*
 * SectionAdapter for FeedBanner items. onCreateViewHolder builds the ImageLoaderView in code with
 * no layout file, full width and the dp_120 dimension as height. bindViewHolder loads the banner
 * picture through its full url, with the default drawable as placeholder and error image, and
 * opens the banner's link through WebLauncher on a tap.
 */
package cc.zenbefen.dongjia.live.homepage.adapter.itemprovider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloader.ImageRequest;
import cc.zenbefen.dongjia.imageloader.view.ImageLoaderView;
import cc.zenbefen.dongjia.live.homepage.model.FeedBanner;

/**
 * Shows the image of a FeedBanner; a tap opens the banner's link.
 */
public class FeedBannerItemProvider extends SectionAdapter {

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder vh, @NonNull Object item) {
        // Both casts assume this provider only gets FeedBanner items with holders it created; any
        // other item type throws ClassCastException.
        final FeedBanner banner = (FeedBanner) item;
        ImageLoaderView imageView = ((BannerViewHolder) vh).imageView;
        ImageRequest request = ImageRequest.newBuilder()
                .url(ImageUrlUtils2.getFullUrl(banner.getPic())).placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default).centerCrop().build();
        imageView.setImageWithConfig(request);
        // The click listener is set again on each bind, so a recycled view opens the link of the
        // banner it now shows.
        imageView.setOnClickListener(v -> new WebLauncher(v.getContext()).launch(banner.getType(), banner.getAddr()));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ImageLoaderView imageView = new ImageLoaderView(parent.getContext());
        int height = parent.getResources().getDimensionPixelSize(R.dimen.dp_120);
        // RecyclerView.LayoutParams is used because the view becomes a RecyclerView item directly.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new BannerViewHolder(imageView);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        final ImageLoaderView imageView;

        public BannerViewHolder(ImageLoaderView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}

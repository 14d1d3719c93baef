/*
 * Feeds Glide's ListPreloader with home items and builds the matching thumbnail request for each
 * item's view type. The same static loaders are exposed to holders, so display and preload
 * requests share URL and size. Each loader is scoped to a fragment, uses one error and fallback
 * drawable, fits the image to centre and takes its size from a fixed array in ItemSizeProvider;
 * community posts are sized from their cover instead. setItems and setFragment must be called
 * before preloading.
 */
package cc.zenbefen.dongjia.homepage.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.datamodel.ImageInfo;
import cc.zenbefen.dongjia.homepage.datamodel.VideoPost;
import cc.zenbefen.dongjia.homepage.util.ViewTypeResolver;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;

import java.util.Collections;
import java.util.List;

public class ItemPreloadProvider implements ListPreloader.PreloadModelProvider<HomeItem> {
    private List<HomeItem> items;
    private Fragment fragment;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setItems(List<HomeItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public List<HomeItem> getPreloadItems(int adapterPosition) {
        // No list, or a position out of range, yields an empty list, so nothing is preloaded
        // there.
        if (items == null) {
            return Collections.emptyList();
        }
        if (adapterPosition >= 0 && adapterPosition < items.size()) {
            return Collections.singletonList(items.get(adapterPosition));
        }
        return Collections.emptyList();
    }

    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull HomeItem item) {
        // Each view type maps to one loader and to the URL source it needs. Any other type returns
        // null, so no preload is made for it.
        int viewType = ViewTypeResolver.getViewType(item);
        if (viewType == 15) {
            return loadCover(item.getCover(), fragment);
        }
        if (viewType == 14) {
            return loadAvatar(item.getCover(), fragment);
        }
        if (viewType == 16) {
            return loadBanner(item.getCover(), fragment);
        }
        if (viewType == 20) {
            // Types 20 and 19 read the cover from auction info, which must be non-null for those
            // items.
            return loadPoster(item.getAuctionItemInfo().getCover(), fragment);
        }
        if (viewType == 19) {
            return loadStill(item.getAuctionLiveInfo().getCover(), fragment);
        }
        if (viewType == 22) {
            return loadCommunityImage(item.getCommunityInfo(), fragment);
        }
        if (viewType == 23) {
            return loadCommunityImage(item.getCommunityInfo(), fragment);
        }
        return null;
    }


    /**
     * Used for type 15 and for the banner pager's pages; sized by videoSize, the card width by
     * 1.57 times it.
     */
    public static RequestBuilder<Drawable> loadCover(String url, Fragment fragment) {
        return ImageLoader.with(fragment)
                .error(R.drawable.uitoy_content_placeholder_error)
                .fallback(R.drawable.uitoy_content_placeholder_error)
                .loadThumbnail(url, ItemSizeProvider.videoSize[0], ItemSizeProvider.videoSize[1], false)
                .fitCenter()
                .getRequestBuilder();
    }
    /**
     * Used for type 14; sized by bannerSize, a square of the card width.
     */
    public static RequestBuilder<Drawable> loadAvatar(String url, Fragment fragment) {
        return ImageLoader.with(fragment)
                .error(R.drawable.uitoy_content_placeholder_error)
                .fallback(R.drawable.uitoy_content_placeholder_error)
                .loadThumbnail(url, ItemSizeProvider.bannerSize[0], ItemSizeProvider.bannerSize[1], false)
                .fitCenter()
                .getRequestBuilder();
    }
    /**
     * Used for type 16 and for VideoHolder's cover; sized by topicSize, the card width by 1.57
     * times it.
     */
    public static RequestBuilder<Drawable> loadBanner(String url, Fragment fragment) {
        return ImageLoader.with(fragment)
                .error(R.drawable.uitoy_content_placeholder_error)
                .fallback(R.drawable.uitoy_content_placeholder_error)
                .loadThumbnail(url, ItemSizeProvider.topicSize[0], ItemSizeProvider.topicSize[1], false)
                .fitCenter()
                .getRequestBuilder();
    }
    /**
     * Used for type 20; sized by goodsSize, a square card.
     */
    public static RequestBuilder<Drawable> loadPoster(String url, Fragment fragment) {
        return ImageLoader.with(fragment)
                .error(R.drawable.uitoy_content_placeholder_error)
                .fallback(R.drawable.uitoy_content_placeholder_error)
                .loadThumbnail(url, ItemSizeProvider.goodsSize[0], ItemSizeProvider.goodsSize[1], false)
                .fitCenter()
                .getRequestBuilder();
    }
    /**
     * Used for type 19 and by TopicPreloadProvider; sized by recommendSize, the card width by 1.57
     * times it.
     */
    public static RequestBuilder<Drawable> loadStill(String url, Fragment fragment) {
        return ImageLoader.with(fragment)
                .error(R.drawable.uitoy_content_placeholder_error)
                .fallback(R.drawable.uitoy_content_placeholder_error)
                .loadThumbnail(url, ItemSizeProvider.recommendSize[0], ItemSizeProvider.recommendSize[1], false)
                .fitCenter()
                .getRequestBuilder();
    }
    /**
     * Same request as ImagePreloadProvider.loadBannerImage but sized by
     * ItemSizeProvider.calculateSize; a missing cover sends an empty URL with a square size.
     */
    @Deprecated
    public static RequestBuilder<Drawable> loadCommunityImage(VideoPost item, Fragment fragment) {
        ImageInfo info = item.getCover();
        int[] size = ItemSizeProvider.calculateSize(item);
        return ImageLoader.with(fragment)
                .loadThumbnail(info != null ? info.getImageUrl() : "", size[0], size[1], false)
                .error(R.drawable.uitoy_content_placeholder_error)
                .fallback(R.drawable.uitoy_content_placeholder_error)
                .fitCenter()
                .getRequestBuilder();
    }
}

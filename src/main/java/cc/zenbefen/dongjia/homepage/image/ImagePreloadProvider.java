/*
 * Supplies Glide's ListPreloader with one VideoPost per adapter position and with a thumbnail
 * request sized from that post's cover. setItems and setFragment must be called before preloading.
 * Requests are built through ImageLoader, scoped to the fragment and sized by ImageSizeCalculator.
 */
package cc.zenbefen.dongjia.homepage.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.ImageInfo;
import cc.zenbefen.dongjia.homepage.datamodel.VideoPost;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;

import java.util.Collections;
import java.util.List;

public class ImagePreloadProvider implements ListPreloader.PreloadModelProvider<VideoPost> {
    private List<VideoPost> items;
    private Fragment fragment;

    public void setItems(List<VideoPost> items) {
        this.items = items;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public List<VideoPost> getPreloadItems(int adapterPosition) {
        // Returns no items until a list is set, and none for positions outside it, so the
        // preloader skips those positions.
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
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull VideoPost item) {
        return loadBannerImage(item, fragment);
    }

    /**
     * Shared by preload and display so both request the same URL and size. A missing cover passes
     * an empty URL while the size falls back to a square card, and errors or null models show the
     * placeholder drawable.
     */
    public static RequestBuilder<Drawable> loadBannerImage(VideoPost item, Fragment fragment) {
        ImageInfo info = item.getCover();
        int[] size = ImageSizeCalculator.calculateSize(item);
        return ImageLoader.with(fragment)
                .loadThumbnail(info != null ? info.getImageUrl() : "", size[0], size[1], false)
                .error(R.drawable.uitoy_content_placeholder_error)
                .fallback(R.drawable.uitoy_content_placeholder_error)
                .fitCenter()
                .getRequestBuilder();
    }
}

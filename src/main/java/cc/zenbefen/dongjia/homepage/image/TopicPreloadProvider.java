/*
 * Supplies Glide's ListPreloader with one live session per adapter position and loads its cover
 * through ItemPreloadProvider.loadStill, which matches the recommendSize reported by
 * TopicSizeProvider. setItems and setFragment must be called first.
 */
package cc.zenbefen.dongjia.homepage.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.homepage.datamodel.LiveSession2;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;

import java.util.Collections;
import java.util.List;

public class TopicPreloadProvider implements ListPreloader.PreloadModelProvider<LiveSession2> {
    private List<LiveSession2> items;
    private Fragment fragment;

    public void setItems(List<LiveSession2> items) {
        this.items = items;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public List<LiveSession2> getPreloadItems(int adapterPosition) {
        // Without a list, or for a position outside it, nothing is preloaded.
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
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull LiveSession2 item) {
        return ItemPreloadProvider.loadStill(item.getCover(), fragment);
    }
}

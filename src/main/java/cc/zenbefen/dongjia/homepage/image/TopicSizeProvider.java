/*
 * Reports one fixed preload size, ItemSizeProvider.recommendSize, for every live session, matching
 * the size that loadStill requests.
 */
package cc.zenbefen.dongjia.homepage.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.homepage.datamodel.LiveSession2;

import com.bumptech.glide.ListPreloader;

public class TopicSizeProvider implements ListPreloader.PreloadSizeProvider<LiveSession2> {
    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull LiveSession2 item, int adapterPosition, int itemPosition) {
        return ItemSizeProvider.recommendSize;
    }
}

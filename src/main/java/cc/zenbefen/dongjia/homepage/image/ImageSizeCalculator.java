/*
 * Computes the pixel size at which to load a VideoPost cover. The card width stays fixed and the
 * height comes from the cover's aspect ratio; a ratio string for layout is also given.
 */
package cc.zenbefen.dongjia.homepage.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.homepage.datamodel.ImageInfo;
import cc.zenbefen.dongjia.homepage.datamodel.VideoPost;

import com.bumptech.glide.ListPreloader;

public class ImageSizeCalculator implements ListPreloader.PreloadSizeProvider<VideoPost> {

    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull VideoPost item, int adapterPosition, int itemPosition) {
        return calculateSize(item);
    }

    public static int[] calculateSize(VideoPost item) {
        ImageInfo cover = item.getCover();
        int[] size = new int[2];
        if (cover != null && cover.getHeight() > 0) {
            float ratio = 1.0f * cover.getWidth() / cover.getHeight();
            // Example with cardWidth 516: a 600x800 cover (ratio 0.75) gives height 688, while a
            // 300x600 cover (ratio 0.5) uses 516 × 1.34 = 691.44, rounded up to 692.
            if (ratio >= 0.75f) {
                size[0] = ItemSizeProvider.cardWidth;
                size[1] = (int) Math.ceil(1.0f * ItemSizeProvider.cardWidth / ratio);
            } else {
                size[0] = ItemSizeProvider.cardWidth;
                size[1] = (int) Math.ceil(ItemSizeProvider.cardWidth * 1.34f);
            }
        } else {
            // No cover, or a cover of zero height, gives a square card.
            size[0] = size[1] = ItemSizeProvider.cardWidth;
        }
        return size;
    }

    /**
     * Gives the raw width:height at ratio 0.75 or wider, e.g. 600:800, otherwise a fixed 3:4, and
     * 1:1 without a usable cover.
     */
    public static String calculateRatio(VideoPost item) {
        ImageInfo cover = item.getCover();
        String ratio = "1:1";
        if (cover != null && cover.getHeight() > 0) {
            float ratioVal = 1.0f * cover.getWidth() / cover.getHeight();
            if (ratioVal >= 0.75) {
                ratio = cover.getWidth() + ":" + cover.getHeight();
            } else {
                ratio = "3:4";
            }
        }
        return ratio;
    }
}

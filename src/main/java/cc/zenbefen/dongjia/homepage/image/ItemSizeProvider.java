/*
 * Gives Glide's ListPreloader the pixel size for each home item by view type, matching the sizes
 * ItemPreloadProvider loads so that preload and display request the same dimensions. All sizes
 * derive from a card width computed once, at class load, from the screen width and margin
 * dimensions.
 */
package cc.zenbefen.dongjia.homepage.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.datamodel.ImageInfo;
import cc.zenbefen.dongjia.homepage.datamodel.VideoPost;
import cc.zenbefen.dongjia.homepage.util.ViewTypeResolver;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

import com.bumptech.glide.ListPreloader;

public class ItemSizeProvider implements ListPreloader.PreloadSizeProvider<HomeItem> {

    /**
     * Total horizontal space outside two cards: four item margins plus two recycler margins. It is
     * read from resources at class load, so AppContext must already hold the application.
     */
    public static final int cardGap = AppContext.getApplication().getResources().getDimensionPixelSize(
            R.dimen.homepage_preference_margin) * 4 + AppContext.getApplication().getResources().getDimensionPixelSize(R.dimen.homepage_preference_recycler_margin) * 2;
    /**
     * Width of one card in two columns, e.g. a 1080-pixel screen with a 48-pixel gap gives 516.
     */
    public static final int cardWidth = (ScreenUtil.getScreenWidth() - cardGap) / 2;
    /**
     * The taller sizes truncate width × 1.57, e.g. 516 gives 810.
     */
    public static final int[] videoSize = {cardWidth, (int) (cardWidth * 1.57)};
    public static final int[] bannerSize = {cardWidth, cardWidth};
    public static final int[] topicSize = {cardWidth, (int) (cardWidth * 1.57)};
    public static final int[] goodsSize = {cardWidth, cardWidth};
    public static final int[] recommendSize = {cardWidth, (int) (cardWidth * 1.57)};

    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull HomeItem item, int adapterPosition, int itemPosition) {
        int model = ViewTypeResolver.getViewType(item);
        if(model == 15){
            return videoSize;
        }
        if(model == 14){
            return bannerSize;
        }
        if(model == 16){
            return topicSize;
        }
        if(model == 20){
            return goodsSize;
        }
        if(model == 19){
            return recommendSize;
        }
        // Community types are sized from the post's cover. Without community info, as with unknown
        // types, an empty array is returned.
        if(model == 22){
            if (item.getCommunityInfo() != null) {
                return calculateSize(item.getCommunityInfo());
            }
            return new int[0];
        }
        if(model == 23){
            if (item.getCommunityInfo() != null) {
                return calculateSize(item.getCommunityInfo());
            }
            return new int[0];
        }
        return new int[0];
    }

    /**
     * Same arithmetic as ImageSizeCalculator.calculateSize: the width is fixed to cardWidth and
     * the height follows the cover ratio. Covers narrower than 3:4 get a fixed 1.34× width, and no
     * cover gives a square.
     */
    @Deprecated
    public static int[] calculateSize(VideoPost item) {
        ImageInfo cover = item.getCover();
        int[] size = new int[2];
        if (cover != null && cover.getHeight() > 0) {
            float ratio = 1.0f * cover.getWidth() / cover.getHeight();
            if (ratio >= 0.75f) {
                size[0] = cardWidth;
                size[1] = (int) Math.ceil(1.0f * cardWidth / ratio);
            } else {
                size[0] = cardWidth;
                size[1] = (int) Math.ceil(cardWidth * 1.34f);
            }
        } else {
            size[0] = size[1] = cardWidth;
        }
        return size;
    }
}

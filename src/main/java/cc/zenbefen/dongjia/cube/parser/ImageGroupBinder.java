/*
 * Fills an image group of one header image and up to four smaller images from the first five
 * items, after applying the shared floor style. bind sets the header's aspect ratio through a
 * ConstraintSet, then loads each present item as a thumbnail sized from fixed fractions of the
 * screen width. It also shows or hides the dividers between the small images. Slots beyond the
 * item count are left as they were, and items past the fifth are ignored.
 */
package cc.zenbefen.dongjia.cube.parser;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.ListItemConfig;
import cc.zenbefen.dongjia.cube.holder.CubeImageHolder;
import cc.zenbefen.dongjia.cube.model.CubeItemData;
import cc.zenbefen.dongjia.cube.util.DensityUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

import java.util.List;

public class ImageGroupBinder extends BaseFloorView {

    public ImageGroupBinder(Context context) {
        super(context);
    }

    /**
     * Both sizes are read from the screen width once, when the class is initialised. On a 1080 px
     * screen the header width is 450 px, and the sub width is 629 halved to 314, because the cast
     * happens before the division.
     */
    private static final int mainImageSize = (int) (ScreenUtil.getScreenWidth() * 0.4169f);
    private static final int subImageSize = (int) (ScreenUtil.getScreenWidth() * 0.5831f) / 2;

    public void bind(CubeImageHolder imageHolder, ListItemConfig config, List<CubeItemData> items) throws Exception {

        super.bindStyle(imageHolder.container, imageHolder.headerImage, config, false);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(imageHolder.container);

        // The ratio string has the form width:height, such as "750:500"; applyTo writes the edited
        // clone back to the container.
        constraintSet.setDimensionRatio(imageHolder.headerImage.getId(), config.getMainItemWidth() + ":" + config.getMainItemHeight());
        constraintSet.applyTo(imageHolder.container);

        // Divider thickness in pixels, raised to at least 1 px so a size that rounds to zero still
        // draws a line.
        int dp1 = DensityUtils.dpToPxRounded(context, config.getDividerSize());
        if (dp1 == 0) {
            dp1 = 1;
        }

        if (items.size() > 0) {

            int width = 0;
            int height = 0;
            // With a 450 px header width and a configured width of 750 and height of 500, the
            // thumbnail height is 450 * 500 / 750 = 300. If either configured size is not
            // positive, width and height stay 0 and those zeros are passed to loadThumbnail.
            if (config.getHeight() > 0 && config.getWidth() > 0) {
                width = mainImageSize;
                height = (width * config.getHeight()) / config.getWidth();
            }
            ImageLoader.with(imageHolder.headerImage)
                    .placeholder(imageHolder.headerImage.getResources().getDrawable(R.drawable.cube_ic_image_placeholder))
                    .loadThumbnail(items.get(0).getImageUrl(), width, height, false).into(imageHolder.headerImage);
        }

        if (items.size() > 1) {
            int[] imageSize = computeImageSize(config.getHeight(), config.getWidth());
            ImageLoader.with(imageHolder.item1Image)
                    .placeholder(imageHolder.item1Image.getResources().getDrawable(R.drawable.cube_ic_image_placeholder))
                    .loadThumbnail(items.get(1).getImageUrl(), imageSize[0], imageSize[1], false).into(imageHolder.item1Image);
        }

        if (items.size() > 2) {
            int[] imageSize = computeImageSize(config.getHeight(), config.getWidth());
            ImageLoader.with(imageHolder.item2Image)
                    .placeholder(imageHolder.item2Image.getResources().getDrawable(R.drawable.cube_ic_image_placeholder))
                    .loadThumbnail(items.get(2).getImageUrl(), imageSize[0], imageSize[1], false).into(imageHolder.item2Image);

            // Divider settings are only touched once a third item exists; with fewer items the
            // dividers keep whatever visibility they already had.
            if (config.isHasDivider()) {
                imageHolder.divider1.setVisibility(View.VISIBLE);
                imageHolder.divider2.setVisibility(View.VISIBLE);
                imageHolder.divider1.setBackgroundColor(Color.parseColor(config.getDividerColor()));
                imageHolder.divider2.setBackgroundColor(Color.parseColor(config.getDividerColor()));

                // divider1 gets its thickness as a width and divider2 gets it as a height, so the
                // first runs vertically and the second horizontally.
                imageHolder.divider1.getLayoutParams().width = dp1;
                imageHolder.divider2.getLayoutParams().height = dp1;

            } else {
                imageHolder.divider1.setVisibility(View.GONE);
                imageHolder.divider2.setVisibility(View.GONE);
            }
        }

        if (items.size() > 3) {
            int[] imageSize = computeImageSize(config.getHeight(), config.getWidth());

            ImageLoader.with(imageHolder.item3Image)
                    .placeholder(imageHolder.item3Image.getResources().getDrawable(R.drawable.cube_ic_image_placeholder))
                    .loadThumbnail(items.get(3).getImageUrl(), imageSize[0], imageSize[1], false).into(imageHolder.item3Image);


            if (config.isHasDivider()) {
                imageHolder.divider3.setVisibility(View.VISIBLE);
                imageHolder.divider3.setBackgroundColor(Color.parseColor(config.getDividerColor()));

                // Only the width is set, so divider3 is thickened along the same axis as divider1.
                ViewGroup.LayoutParams lp = imageHolder.divider3.getLayoutParams();
                lp.width = dp1;
            } else {
                imageHolder.divider3.setVisibility(View.GONE);
            }

        }

        if (items.size() > 4) {
            int[] imageSize = computeImageSize(config.getHeight(), config.getWidth());

            ImageLoader.with(imageHolder.item4Image)
                    .placeholder(imageHolder.item4Image.getResources().getDrawable(R.drawable.cube_ic_image_placeholder))
                    .loadThumbnail(items.get(4).getImageUrl(), imageSize[0], imageSize[1], false).into(imageHolder.item4Image);
        }

    }


    /**
     * Returns {width, height} for a small image, both 0 unless both configured sizes are positive.
     * With a 314 px sub width and a configured width of 750 and height of 500: 314 * 500 / 750 =
     * 209, halved to 104. Each slot recomputes the same values from the same inputs.
     */
    private int[] computeImageSize(int imageHeight, int imageWidth) {

        int[] imageSize = new int[2];
        if (imageHeight > 0 && imageWidth > 0) {
            imageSize[0] = subImageSize;
            imageSize[1] = (imageSize[0] * imageHeight / imageWidth) / 2;

        }

        return imageSize;
    }


}

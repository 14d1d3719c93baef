/*
 * Binds the image area of a post row. With no images the area is hidden. One image fills a single
 * cover whose aspect ratio follows the image. Two or more images show the first two side by side
 * as squares, with a "+N" badge counting the rest. Pixel sizes are worked out from the screen
 * width and passed, together with a ratio, to loadImage from PostViewHolder.
 */
package cc.zenbefen.dongjia.community.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;

import java.util.List;
import java.util.Locale;

public class PostImagesViewHolder extends PostViewHolder {
    private ConstraintLayout layoutImage;
    private ImageView coverView;
    private ImageView contentImageOne;
    private ImageView contentImageTwo;
    private View cornerMark;
    private TextView imageCountText;


    public PostImagesViewHolder(@NonNull View itemView) {
        super(itemView);

        layoutImage = itemView.findViewById(R.id.layoutImage);
        coverView = itemView.findViewById(R.id.ivCover);
        contentImageOne = itemView.findViewById(R.id.ivContentImage1);
        contentImageTwo = itemView.findViewById(R.id.ivContentImage2);
        cornerMark = itemView.findViewById(R.id.layoutCornerMark);
        imageCountText = itemView.findViewById(R.id.tvImageCount);
    }

    @Override
    void bindExtra(Activity activity, PostItemModel data) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        List<CommonImageModel> images = CollectionUtils.emptyIfNull(data.getImageList());
        int imageCount = images.size();
        if (imageCount > 0) {
            layoutImage.setVisibility(View.VISIBLE);
            if (imageCount == 1) {
                CommonImageModel imageData = images.get(0);
                // 显示大图
                coverView.setVisibility(View.VISIBLE);
                contentImageOne.setVisibility(View.GONE);
                contentImageTwo.setVisibility(View.GONE);
                cornerMark.setVisibility(View.INVISIBLE);

                ConstraintSet set = new ConstraintSet();
                set.clone(layoutImage);
                // 调整图片比例
                float ratio = getImageRatio(imageData);
                // When the ratio is at least 1 the cover is forced square. Below 1 the layout uses
                // the image's own width:height, or 4:3 when either dimension is 0. loadImage
                // receives the same ratio capped at 1 by Math.min.
                if (ratio >= 1) {
                    // 比例不小于1时使用1:1 显示
                    set.setDimensionRatio(coverView.getId(), "1:1");
                } else {
                    if (imageData.getWidth() != 0 && imageData.getHeight() != 0) {
                        // 根据图片实际大小比例显示
                        set.setDimensionRatio(coverView.getId(), imageData.getWidth() + ":" + imageData.getHeight());
                    } else {
                        // 宽高未知时使用4:3
                        set.setDimensionRatio(coverView.getId(), "4:3");
                    }
                }
                set.applyTo(layoutImage);
                // The cover width is the screen width minus 32dp rounded to pixels. For example,
                // 1080 px at density 3 gives 32*3+0.5 = 96.5, truncated to 96, so the width is 984
                // px.
                int imageSize = screenWidth - (int) (displayMetrics.density * 32 + 0.5f);
                loadImage(coverView, imageData.getMediaUrl(), imageSize, Math.min(ratio, 1));
            } else {
                // 显示左右两张
                CommonImageModel imageOne = images.get(0);
                CommonImageModel imageTwo = images.get(1);

                coverView.setVisibility(View.GONE);
                contentImageOne.setVisibility(View.VISIBLE);
                contentImageTwo.setVisibility(View.VISIBLE);

                // Each of the two squares gets half of the screen width minus 42dp. At 1080 px and
                // density 3 that is 1080 - 126 = 954, halved to 477 px.
                float imageSize = screenWidth - (int) (displayMetrics.density * 42 + 0.5f);
                imageSize *= 0.5f;
                // 左右都是正方形显示
                loadImage(contentImageOne, imageOne.getMediaUrl(), (int) imageSize, 1);
                loadImage(contentImageTwo, imageTwo.getMediaUrl(), (int) imageSize, 1);

                // 图片多于两张时，显示角标
                if (imageCount > 2) {
                    cornerMark.setVisibility(View.VISIBLE);
                    // The badge counts the images beyond the first two, so 5 images give "+3图片".
                    // Locale.CHINA fixes how the number is formatted.
                    imageCountText.setText(String.format(Locale.CHINA, "+%d图片", imageCount - 2));
                } else {
                    cornerMark.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            layoutImage.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds a post cover from the first image of the post. It sets the cover view's aspect ratio in
 * the ConstraintLayout from that image and loads the image at the screen width minus 32dp. A post
 * with no images leaves the cover untouched.
 */
package cc.zenbefen.dongjia.community.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;

import java.util.List;

/**
 * 需要封面的Holder
 */
public class PostCoverHolder extends PostViewHolder {

    private ConstraintLayout container;
    private ImageView cover;

    public PostCoverHolder(View itemView) {
        super(itemView);

        container = itemView.findViewById(R.id.constraintLayout);
        cover = itemView.findViewById(R.id.ivCover);
    }

    @Override
    void bindExtra(Activity context, PostItemModel postItemModel) {
        // The screen width in pixels, read from the activity's default display, is the base for
        // the image size requested below.
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthScreen = metrics.widthPixels;

        List<CommonImageModel> list = CollectionUtils.emptyIfNull(postItemModel.getImageList());
        if (list.size() > 0) {
            CommonImageModel img = list.get(0);

            ConstraintSet set = new ConstraintSet();
            // Cloning copies the container's current constraints, so applyTo below changes only
            // the cover's ratio and keeps every other constraint.
            set.clone(container);

            // A ratio of 1 or more gives a square cover. Below 1 the image's own width:height is
            // used, falling back to 4:3 when either dimension is zero.
            float ratio = getImageRatio(img);
            if (ratio >= 1) {
                set.setDimensionRatio(cover.getId(), "1:1");
            } else {
                if (img.getWidth() == 0 || img.getHeight() == 0) {
                    set.setDimensionRatio(cover.getId(), "4:3");
                } else {
                    set.setDimensionRatio(cover.getId(), img.getWidth() + ":" + img.getHeight());
                }
            }

            set.applyTo(container);

            // 32dp is turned into pixels with rounding: density 3.0 gives 96.5, which truncates to
            // 96, so a 1080px screen requests 984px. The ratio passed is capped at 1 to match the
            // square case.
            int size = widthScreen - (int) (32 * metrics.density + 0.5f);
            loadImage(cover, img.getMediaUrl(), size, Math.min(ratio, 1));
        }
    }
}

/*
 * Binds a single-image floor. It applies the shared style through bindStyle with the image view as
 * the target, then loads the item's image URL into that view with the cube placeholder shown until
 * the image arrives.
 */
package cc.zenbefen.dongjia.cube.parser;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.BlankBoxConfig;
import cc.zenbefen.dongjia.cube.model.CubeItemData;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

public class ImageFloorView extends BaseFloorView {


    public ImageFloorView(Context context) {
        super(context);
    }

    public void bind(ConstraintLayout layout, ImageView imageView, BlankBoxConfig data, CubeItemData itemData) throws Exception {
        // Style goes first so the view's layout is settled before the image load starts.
        super.bindStyle(layout, imageView, data, true);
        ImageLoader.with(imageView)
                .placeholder(imageView.getResources().getDrawable(R.drawable.cube_ic_image_placeholder))
                .load(itemData.getImageUrl())
                .into(imageView);
    }
}

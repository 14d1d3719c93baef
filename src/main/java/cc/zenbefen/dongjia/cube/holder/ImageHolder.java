/*
 * Shows a single-image floor. bindData stores the item's CubeItemData and passes it, with the
 * image config, to an ImageFloorView that styles the layout and image. One click listener on the
 * whole item view reads the stored data at click time and forwards its address type and address to
 * the cube click listener. Exceptions during binding are caught and printed.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.model.CubeItemData;
import cc.zenbefen.dongjia.cube.parser.BaseFloorView;
import cc.zenbefen.dongjia.cube.parser.ImageFloorView;
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;

@SuppressWarnings("unchecked")
public class ImageHolder extends CubeViewHolder {

    private ConstraintLayout layout;
    private ImageView imageView;
    /**
     * Replaced on every bind, including with null. A floor without data therefore becomes
     * unclickable instead of keeping the previous floor's target.
     */
    private CubeItemData data;

    public ImageHolder(View itemView) {
        super(itemView);

        layout = itemView.findViewById(R.id.constraintLayout);
        imageView = itemView.findViewById(R.id.image);
    }

    @Override
    public BaseFloorView createPresenter(Context context) {
        return createRenderer(context);
    }

    @Override
    public void bindListener(OnCubeItemClickListener listener) {
        // The lambda captures the listener once, while data is read again on each click.
        itemView.setOnClickListener(v -> onItemClick(listener, v));
    }

    private void onItemClick(OnCubeItemClickListener listener, View v) {
        if (listener == null) {
            return;
        }

        if (data == null) {
            return;
        }

        // An image floor has no child index, so -1 is logged as the child position.
        listener.onCubeItemClick(data.getAddrType(), data.getAddr(), HomeCubeItemLog.newInstance().putChildPosition(-1));
    }

    public ImageFloorView createRenderer(Context context) {
        return new ImageFloorView(context);
    }

    @Override
    public void bindData(Context context, CubeItem cubeItem) {
        try {
            data = cubeItem.getItemData();
            // Without data, rendering is skipped entirely, and the view keeps whatever the
            // renderer drew last.
            if (data == null) {
                return;
            }
            ((ImageFloorView) presenter).bind(layout, imageView, cubeItem.getImageConfig(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

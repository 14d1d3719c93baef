/*
 * Renders a spacer row. The base constructor creates a SpacerBinder, this constructor finds the
 * container and Space view, and bindData passes them, with the item's plain box config, to the
 * binder. bindListener is not overridden, so no click handling is set up.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.PlainBoxConfig;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.parser.SpacerBinder;

public class SpaceViewHolder extends CubeViewHolder<SpacerBinder> {
    private ConstraintLayout constraintLayout;
    private Space spacer;

    @Override
    public SpacerBinder createPresenter(Context context) {
        return buildPresenter(context);
    }

    public SpaceViewHolder(View itemView) {
        super(itemView);

        constraintLayout = itemView.findViewById(R.id.constraintLayout);
        spacer = itemView.findViewById(R.id.space);
    }

    public SpacerBinder buildPresenter(Context context) {
        return new SpacerBinder(context);
    }


    @Override
    public void bindData(Context context, CubeItem item) {
        try {
            PlainBoxConfig config = item.getPlainBoxConfig();
            // There is no null check on config here, unlike the header check in BannerViewHolder.
            // Failures are printed and swallowed.
            presenter.bind(constraintLayout, spacer, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

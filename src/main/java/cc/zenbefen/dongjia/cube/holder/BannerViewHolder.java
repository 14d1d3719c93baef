/*
 * Binds a row made of a container, header image, looping pager and page indicator by handing those
 * views to an ArtisanFloorView presenter. The base constructor creates the presenter through
 * createPresenter, and only then does this constructor look up the four views. bindData passes
 * them, together with the item's carousel config and header data, to the presenter. Clicks are
 * routed through the presenter rather than through the item view.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.config.CarouselConfig;
import cc.zenbefen.dongjia.cube.model.CubeHeaderData;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.parser.ArtisanFloorView;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;
import cc.zenbefen.dongjia.cube.widget.LoopViewPager;
import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;

public class BannerViewHolder extends CubeViewHolder<ArtisanFloorView> {
    private ConstraintLayout constraintLayout;
    private ImageView headerImage;
    private LoopViewPager pager;
    private RoundRectIndicatorView indicator;

    @Override
    public ArtisanFloorView createPresenter(Context context) {
        return buildPresenter(context);
    }

    public BannerViewHolder(View itemView) {
        super(itemView);

        constraintLayout = itemView.findViewById(R.id.constraintLayout);
        headerImage = itemView.findViewById(R.id.ivHeader);
        pager = itemView.findViewById(R.id.pager);
        indicator = itemView.findViewById(R.id.indicator);
    }

    @Override
    public void bindListener(OnCubeItemClickListener clickListener) {
        // The presenter handles clicks, so the listener is forwarded to it rather than set on
        // itemView.
        presenter.setClickListener(clickListener);
    }

    /**
     * Called from the base constructor through createPresenter, before this class's constructor
     * body runs. An override must therefore not read the view fields.
     */
    public ArtisanFloorView buildPresenter(Context context) {
        return new ArtisanFloorView(context);
    }

    @Override
    public void bindData(Context context, CubeItem item) {
        try {
            CarouselConfig config = item.getCarouselConfig();
            CubeHeaderData headerData = item.getHeaderData();
            // Items without header data are skipped, and the views keep whatever they last showed.
            if (headerData != null) {
                presenter.bind(constraintLayout, headerImage, pager, indicator, config, headerData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

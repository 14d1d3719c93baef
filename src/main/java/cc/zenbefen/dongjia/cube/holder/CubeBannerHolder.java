/*
 * Holds one banner floor row. The constructor looks up the container, card, banner list and
 * indicator once, and later calls hand all four to a BannerBinder. createPresenter supplies that
 * binder, and both bindListener and bindData cast the inherited presenter back to BannerBinder, so
 * the two must agree on type. bindData passes the item's banner config and banner items through
 * unchanged.
 */
package cc.zenbefen.dongjia.cube.holder;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.cube.parser.BannerBinder;
import cc.zenbefen.dongjia.cube.parser.BaseFloorView;
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener;
import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

public class CubeBannerHolder extends CubeViewHolder {
    private ConstraintLayout container;
    private BannerRecycleView bannerView;
    private RoundRectIndicatorView indicator;
    private CardView cardView;

    /**
     * 创建渲染器
     */
    @Override
    public BaseFloorView createPresenter(Context context) {
        return createBannerRenderer(context);
    }

    public CubeBannerHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.constraintLayout);
        bannerView = itemView.findViewById(R.id.bannerRecyclerView);
        indicator = itemView.findViewById(R.id.indicator);
        cardView = itemView.findViewById(R.id.cardView);
    }

    @Override
    public void bindListener(OnCubeItemClickListener listener) {
        ((BannerBinder) presenter).setOnItemClickListener(listener);
    }

    /**
     * Kept separate from createPresenter so that it returns the concrete BannerBinder type; each
     * call builds a new binder.
     */
    public BannerBinder createBannerRenderer(Context context) {
        return new BannerBinder(context);
    }


    /**
     * 绑定数据
     */
    @Override
    public void bindData(Context context, CubeItem item) {
        // Any exception from the cast or from bind is only printed, and the holder keeps whatever
        // state the binder had reached.
        try {
            ((BannerBinder) presenter).bind(container, cardView, bannerView, indicator, item.getBannerConfig(),
                    item.getBannerItems());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

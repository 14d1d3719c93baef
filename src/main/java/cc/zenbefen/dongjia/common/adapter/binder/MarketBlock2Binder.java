package cc.zenbefen.dongjia.common.adapter.binder;

/**
 * 2 个一组的市场宫格。
 */
public class MarketBlock2Binder extends MarketBlockBinder {

    public MarketBlock2Binder(CommonBannerBinder.OnMarketItemClickListener listener, int layoutRes) {
        super(listener, layoutRes, 2);
    }
}

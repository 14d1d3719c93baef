package cc.zenbefen.dongjia.common.adapter.binder;

/**
 * 3 个一组的市场宫格。
 */
public class MarketBlock3Binder extends MarketBlockBinder {

    public MarketBlock3Binder(CommonBannerBinder.OnMarketItemClickListener listener, int layoutRes) {
        super(listener, layoutRes, 3);
    }
}

package cc.zenbefen.dongjia.common.adapter.binder;

/**
 * 4 个一组的市场宫格。
 */
public class MarketBlock4Binder extends MarketBlockBinder {

    public MarketBlock4Binder(CommonBannerBinder.OnMarketItemClickListener listener, int layoutRes) {
        super(listener, layoutRes, 4);
    }
}

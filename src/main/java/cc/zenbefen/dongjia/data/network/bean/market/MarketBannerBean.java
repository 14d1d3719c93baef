package cc.zenbefen.dongjia.data.network.bean.market;

/**
 * Gson target for one block of the older market payload; nothing reads its fields yet.
 */
public class MarketBannerBean {
}

package cc.zenbefen.dongjia.scene.view.adapter;

import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveAuctionItemBean;

import java.util.List;
import java.util.Set;

/**
 * The live's lot list (AuctionLiveAdapter) under the names the earlier resource list uses: a tap
 * on a lot, its bid button, its reminder ("collect") button, and the lots to highlight.
 */
public class ResourceListAdapter extends AuctionLiveAdapter {

    public void setData(List<AuctionLiveAuctionItemBean> data) {
        setAuctionItems(data);
    }

    public ResourceListAdapter setOnItemClickListener(AuctionItemClickListener listener) {
        setItemClickListener(listener);
        return this;
    }

    public ResourceListAdapter setOnBidClickListener(AuctionItemClickListener listener) {
        setProxyOfferClickListener(listener);
        return this;
    }

    public void setBidChecker(ProxyOfferChecker checker) {
        setProxyOfferChecker(checker);
    }

    public ResourceListAdapter setOnCollectClickListener(AuctionItemClickListener listener) {
        setDetailClickListener(listener);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void setItemIdSet(Set ids) {
        setHighlightedIds((Set<Long>) ids);
    }
}

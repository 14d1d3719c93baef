package cc.zenbefen.dongjia.goods.viewmodel.activity;

import android.content.Intent;

import androidx.lifecycle.ViewModel;

import cc.zenbefen.dongjia.goods.GoodsPublishKeys;

/**
 * How the category page was opened: "toAuction" forwards the chosen category to auction
 * publishing, "auction_result" hands the category path back as the result. Neither is plain goods
 * publishing.
 */
public class IntentViewModel extends ViewModel {
    private boolean auctionPublish;
    private boolean templatePublish;

    public void handleIntent(Intent intent) {
        auctionPublish = intent.getBooleanExtra(GoodsPublishKeys.TO_AUCTION_KEY, false);
        templatePublish = intent.getBooleanExtra(GoodsPublishKeys.AUCTION_RESULT_KEY, false);
    }

    public boolean isAuctionPublish() {
        return auctionPublish;
    }

    public boolean isTemplatePublish() {
        return templatePublish;
    }
}

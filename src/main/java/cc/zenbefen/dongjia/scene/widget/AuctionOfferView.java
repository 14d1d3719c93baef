/*
 * Declares the shared contract for the auction offer panel and picks its implementation. create
 * returns ScheduledAuctionOfferView when the view model's isTypeSix is true and
 * CurrentAuctionOfferView otherwise.
 */
package cc.zenbefen.dongjia.scene.widget;

import android.view.ViewGroup;

import cc.zenbefen.dongjia.scene.datamodel.BidRecord;
import cc.zenbefen.dongjia.scene.datamodel.CountDownInfo;
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel;

public interface AuctionOfferView {
    /**
     * inflate3 has to run before the other methods, because both implementations bind their
     * container and child views there.
     */
    void inflate3(ViewGroup parent);
    void setVisibility(int visibility);
    int getVisibility();
    void setPrice(Long price);
    void setBid(BidRecord bid);
    void updateAuction(CountDownInfo auction);

    static AuctionOfferView create(NewAuctionViewModel viewModel){
        if (viewModel.isTypeSix()) {
            return new ScheduledAuctionOfferView(viewModel);
        } else {
            return new CurrentAuctionOfferView(viewModel);
        }
    }
}

package cc.zenbefen.dongjia.auction.contract;

import android.content.Context;

import cc.zenbefen.dongjia.auction.data.model.AuctionHomeData;

/**
 * The auction home.
 */
public interface AuctionHomeContract {

    interface View2 {

        void setPresenter(Object presenter);

        Context getContext();

        /**
         * isFirst: the data is the first page of a refresh.
         */
        void showHomeData(AuctionHomeData auctionHome, boolean isFirst);

        void onRefreshFinished(boolean isSuccess);
    }

    interface Presenter {

        void attachView(View2 view);

        void subscribe();

        void unsubscribe();

        /**
         * Loads a page; the view gets it through showHomeData, then onRefreshFinished.
         */
        void loadHomeData(int pageSize, int pageIndex, int pageCount);
    }
}

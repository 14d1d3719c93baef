package cc.zenbefen.dongjia.auction.contract;

import android.content.Context;

import cc.zenbefen.dongjia.auction.data.model.AuctionCategory;

import java.util.List;

/**
 * The auction category grid.
 */
public interface CategoryContract {

    interface View {

        void setPresenter(Presenter presenter);

        Context getContext();

        void setCategories(List<AuctionCategory> categories);

        void hideLoading();
    }

    interface Presenter {

        void attachView(View view);

        /**
         * Loads the categories; the view gets them through setCategories.
         */
        void load();
    }
}

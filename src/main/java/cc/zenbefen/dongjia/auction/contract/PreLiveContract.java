package cc.zenbefen.dongjia.auction.contract;

import android.content.Context;

import cc.zenbefen.dongjia.auction.data.model.PreLiveList;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowContentItem;

/**
 * Contract of the auction trailer list: the presenter pages the trailers and books them.
 */
public interface PreLiveContract {

    interface View {

        void setPresenter(Presenter presenter);

        Context getContext();

        /**
         * The whole list so far; hasMore is false once a page came back empty.
         */
        void showList(PreLiveList preLiveList, boolean hasMore);

        void onRefreshFinished(boolean success);

        void onDataChanged();
    }

    interface Presenter {

        void attachView(View view);

        /**
         * Page 1 starts the list again.
         */
        void loadPage(int pageSize, int page);

        void book(ForeshowContentItem item);

        void cancelBook(ForeshowContentItem item);
    }
}

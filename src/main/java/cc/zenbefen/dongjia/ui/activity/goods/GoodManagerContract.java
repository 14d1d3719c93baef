package cc.zenbefen.dongjia.ui.activity.goods;

import cc.zenbefen.dongjia.model.GoodsItem;

import java.util.List;

/**
 * The seller's goods list of one shelf state (on shelf or off shelf) and what can be done to a
 * goods in it.
 */
public interface GoodManagerContract {

    interface View {
        void setPresenter(Presenter presenter);

        boolean isViewActive();

        void showEmptyView();

        void onLoadMore();

        void showGoodsList(List<GoodsItem> goods);

        void finishRefresh(boolean isLoadingMore);

        void showError(int code, String msg);

        void disableLoadMore();

        void onRetry();

        void showLoading();

        void showModifyUi(GoodsItem good);
    }

    interface Presenter {
        void start();

        boolean isOnShelf();

        /**
         * Loads the first page (refresh) or, with loadMore, the next one.
         */
        void loadGoods(boolean refresh, boolean loadMore);

        void loadMore();

        void handlePrimaryAction(GoodsItem good);

        void handleSecondaryAction(GoodsItem good);

        void handleExtraAction(GoodsItem good);

        void takeOffShelf(GoodsItem good);

        void putOnShelf(GoodsItem good);
    }
}

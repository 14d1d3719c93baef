package cc.zenbefen.dongjia.homepage;

import cc.zenbefen.dongjia.homepage.datamodel.ProductListData;
import cc.zenbefen.dongjia.homepage.datamodel.ReqSearch;

import java.util.List;

/**
 * The older category search: one presenter feeds the filter drawer (View) and the goods list
 * (View2). Attaching a view hands it the presenter.
 */
public interface HomePageContract {

    interface Presenter {

        void attachView(View view);

        void attachView(View2 view);

        void setView(View view);

        /**
         * A null request clears the price range and the filters.
         */
        void applyFilter(ReqSearch request);

        void start();

        void stop();

        void reload();
    }

    interface View {

        void setPresenter(Object presenter);

        void onLoadFailed();

        void showFilterData(ProductListData data);
    }

    interface View2 {

        void setPresenter(Object presenter);

        void reloadData();

        void showProducts(List list);

        void showNetworkError();

        void bindListData(ProductListData data);

        void refreshPage();

        void scrollToTop(int position);

        void trackPosition(int position);
    }
}

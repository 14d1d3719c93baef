package cc.zenbefen.dongjia.ui.activity.order.orderrating;

import android.app.Activity;

import cc.zenbefen.dongjia.data.network.bean.order.EvaluateGuide;
import cc.zenbefen.dongjia.data.network.bean.order.ListOrderRating;
import cc.zenbefen.dongjia.ui.activity.order.orderrating.adapter.item.RatingItem;

import java.util.List;

/**
 * Rating an order's works (RatingView) and reading the ratings left on an order (View2), both
 * driven by a Presenter.
 */
public interface RatingContract {

    interface Presenter {
        /**
         * Loads the rating hints (RatingView.onGuideLoaded).
         */
        void start();

        /**
         * Shows the works to rate.
         */
        void loadItems(List<RatingItem> items);

        /**
         * Sends the ratings of the order's works; RatingView.onSendSuccess once stored.
         */
        void sendRatings(Activity activity, String oid, List<RatingItem> items);

        /**
         * Loads the ratings of an order (View2.showRatings or showError).
         */
        void loadRatings(Activity activity, String oid);
    }

    /**
     * A rated work's picture cell was tapped; the picker or preview result that follows belongs to
     * that work.
     */
    interface ItemListener {
        void setCurrentItem(RatingItem item);

        default void onImageClick(RatingItem item) {
            setCurrentItem(item);
        }
    }

    interface RatingView extends ItemListener {
        void setPresenter(Object presenter);

        void showItems(List<RatingItem> items);

        void appendItems(List<RatingItem> items);

        void onSendSuccess();

        void onGuideLoaded(EvaluateGuide guide);

        void showToast(String message);
    }

    interface View2 {
        void setPresenter(Presenter presenter);

        void loadData();

        void showRatings(List<ListOrderRating> ratings);

        void appendRatings(List<ListOrderRating> ratings);

        void showError(String msg);
    }
}

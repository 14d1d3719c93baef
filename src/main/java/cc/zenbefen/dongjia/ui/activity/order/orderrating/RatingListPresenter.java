/*
 * Fetches an order's evaluations through TradeLineApi and turns each one into a ListOrderRating
 * for View2. Only loadRatings has an effect; start, loadItems and sendRatings do nothing. A failed
 * fetch goes to showError, while a successful one always ends in exactly one showRatings call.
 */
package cc.zenbefen.dongjia.ui.activity.order.orderrating;

import android.app.Activity;

import cc.zenbefen.dongjia.data.network.bean.order.ListOrderRating;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.tradeline.datamodel.EvaluateDetail;
import cc.zenbefen.dongjia.tradeline.datamodel.MediaInfo;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;
import cc.zenbefen.dongjia.ui.activity.order.orderrating.adapter.item.RatingItem;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The ratings left on an order (v4/evaluate/order/list, source 1), one per rated work, its stars
 * read as a level.
 */
public class RatingListPresenter implements RatingContract.Presenter {

    private final RatingContract.View2 view;
    /**
     * Passed to TradeLineApi.create so the subscription of each fetch is collected here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RatingListPresenter(RatingContract.View2 view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void loadItems(List<RatingItem> items) {
    }

    @Override
    public void sendRatings(Activity activity, String oid, List<RatingItem> items) {
    }

    @Override
    public void loadRatings(Activity activity, String oid) {
        TradeLineApi.create(disposables).fetchOrderItems(oid, 1, new ResultCallback<List<EvaluateDetail>>() {
            @Override
            public void callback(Result2<List<EvaluateDetail>> result) {
                // result.error is read with no null check, so a failed Result2 must carry an
                // error.
                if (!result.success) {
                    view.showError(result.error.message);
                    return;
                }
                // A null or empty data list still reaches showRatings, as an empty list.
                List<ListOrderRating> ratings = new ArrayList<>();
                if (result.data != null) {
                    // One rating is built per detail, kept in the order the server returned them.
                    for (EvaluateDetail detail : result.data) {
                        ratings.add(toRating(detail));
                    }
                }
                view.showRatings(ratings);
            }
        });
    }

    /**
     * Copies the item's id, title and cover, and turns stars into a level through fromStar. For
     * example, 5 or 4 stars give level 1, 3 gives 2, and 2 gives 3. evaluate and item are used
     * without null checks, so each detail must have both.
     */
    private static ListOrderRating toRating(EvaluateDetail detail) {
        EvaluateDetail.EvaluateContent evaluate = detail.getEvaluate();
        EvaluateDetail.SaleItem item = detail.getItem();
        List<String> pictures = new ArrayList<>();
        // A null picture list becomes an empty list of URLs, one URL taken from each MediaInfo
        // otherwise.
        if (evaluate.getPictures() != null) {
            for (MediaInfo picture : evaluate.getPictures()) {
                pictures.add(picture.getMediaUrl());
            }
        }
        return new ListOrderRating(item.getId(), item.getTitle(), item.getCover(),
                RatingLevels.fromStar(evaluate.getStar()), evaluate.getContent(), pictures);
    }
}

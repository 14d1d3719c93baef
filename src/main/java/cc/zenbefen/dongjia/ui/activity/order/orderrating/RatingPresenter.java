/*
 * Drives the rating-writing screen. start fetches the hints and hands them to onGuideLoaded, and
 * loadItems passes the items straight to the view. sendRatings turns all items into one
 * OrderEvaluate form and submits it once, then reports either success or the server's message.
 * loadRatings does nothing. Every request's subscription goes into one CompositeDisposable.
 */
package cc.zenbefen.dongjia.ui.activity.order.orderrating;

import android.app.Activity;

import cc.zenbefen.dongjia.data.network.bean.order.EvaluateGuide;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.tradeline.datamodel.MediaInfo;
import cc.zenbefen.dongjia.tradeline.datamodel.OrderEvaluate;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;
import cc.zenbefen.dongjia.ui.activity.order.orderrating.adapter.item.RatingItem;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Rating an order's works: the hints come from v4/evaluate/guide, the ratings go to
 * v4/evaluate/add, one item evaluation per work (its level as stars, comment and picture URLs).
 */
public class RatingPresenter implements RatingContract.Presenter {

    private final RatingContract.RatingView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RatingPresenter(RatingContract.RatingView view) {
        this.view = view;
    }

    @Override
    public void start() {
        new RatingApi(disposables).getEvaluateGuide(new ResultCallback<EvaluateGuide>() {
            @Override
            public void callback(Result2<EvaluateGuide> result) {
                // A failed or empty guide response is dropped silently, so the view is only told
                // about a guide that loaded.
                if (result.success && result.data != null) {
                    view.onGuideLoaded(result.data);
                }
            }
        });
    }

    @Override
    public void loadItems(List<RatingItem> items) {
        // Nothing is copied or filtered, so the view gets the same list object.
        view.showItems(items);
    }

    @Override
    public void sendRatings(Activity activity, String oid, List<RatingItem> items) {
        // A single request carries every item of the order. An empty items list still sends a
        // form, with no item evaluations.
        OrderEvaluate form = new OrderEvaluate();
        form.setOrderId(oid);
        List<OrderEvaluate.ItemEvaluate> evaluates = new ArrayList<>();
        for (RatingItem item : items) {
            OrderEvaluate.ItemEvaluate evaluate = new OrderEvaluate.ItemEvaluate();
            evaluate.setItemId(item.getId());
            // Levels map as 1 to 5 stars, 2 to 3 stars, and any other value, such as 0 or 3, to 1
            // star.
            evaluate.setStar(RatingLevels.toStar(item.getLevel()));
            // getContent must not return null, or trim throws NullPointerException. Surrounding
            // whitespace is dropped, so "  nice " is sent as "nice" and an all-space comment as
            // "".
            evaluate.setContent(item.getContent().trim());
            List<MediaInfo> pictures = new ArrayList<>();
            // A null image list yields an empty pictures list rather than null. Each URL is
            // wrapped in a MediaInfo with only its URL set.
            if (item.getImages() != null) {
                for (String url : item.getImages()) {
                    MediaInfo picture = new MediaInfo();
                    picture.setMediaUrl(url);
                    pictures.add(picture);
                }
            }
            evaluate.setPictures(pictures);
            evaluates.add(evaluate);
        }
        form.setItemEvaluates(evaluates);
        TradeLineApi.create(disposables).submitForm(form, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                // onSendSuccess fires only after the server accepts the form. On failure, the
                // server's message is toasted and nothing is retried.
                if (result.success) {
                    view.onSendSuccess();
                } else {
                    view.showToast(result.error.message);
                }
            }
        });
    }

    @Override
    public void loadRatings(Activity activity, String oid) {
    }
}

package cc.zenbefen.dongjia.ui.activity.order.orderrating;

import cc.zenbefen.dongjia.data.network.bean.order.EvaluateGuide;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.tradeline.api.TradelineApi;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

/**
 * Calls of the rating screens that the trade-line wrapper has no form for.
 */
class RatingApi extends BaseApi {

    RatingApi(CompositeDisposable disposables) {
        super(disposables);
    }

    /**
     * The hints shown while writing a rating (v4/evaluate/guide).
     */
    void getEvaluateGuide(ResultCallback<EvaluateGuide> callback) {
        subscribe2(create2(TradelineApi.class).evaluateGuide(new HashMap<String, Object>()),
                new TypeToken<EvaluateGuide>() {}, callback);
    }
}

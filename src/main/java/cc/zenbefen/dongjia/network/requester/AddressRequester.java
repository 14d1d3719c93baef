/*
 * Adds a board lookup that turns a callback-based repository call into an RxJava 1 Observable
 * wrapped in RxRequest, so callers can chain transformers with transform() before subscribe()
 * starts the call.
 */
package cc.zenbefen.dongjia.network.requester;

import android.content.Context;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

import io.reactivex.disposables.CompositeDisposable;

import rx.Observable;

/**
 * The older order screens' requests (network.request.AddressRequester), with the group-buy
 * lookup of an order.
 */
public class AddressRequester extends cc.zenbefen.dongjia.network.request.AddressRequester {

    public AddressRequester(Context context) {
        super(context);
    }

    /**
     * The board state (v4/activity/board/info); null filters are not sent.
     */
    public RxRequest<Result2<OrderDetailInfo>> queryBoard(final Long boid, final Long inviteUid, final String ooid, final Long uid) {
        // Nothing runs until subscribe; each subscription builds a fresh repository with its own
        // CompositeDisposable and sends the lookup, turning null ids into 0 while ooid goes out as
        // is.
        return new RxRequest<>(Observable.create((Observable.OnSubscribe<Result2<OrderDetailInfo>>) subscriber ->
                OrderRepository.create(new CompositeDisposable()).getBoardInfo(
                        boid == null ? 0 : boid,
                        inviteUid == null ? 0 : inviteUid,
                        ooid,
                        uid == null ? 0 : uid,
                        result -> {
                            // The single result is emitted and the stream completed, so a failed
                            // lookup reaches subscribers as a Result2 value, not through onError.
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        })));
    }
}

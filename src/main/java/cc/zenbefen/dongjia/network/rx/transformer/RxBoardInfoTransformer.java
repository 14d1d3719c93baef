/*
 * Maps each board lookup result to a Result2 of BoardInfo, copying success, error and pvid
 * unchanged and converting only the data.
 */
package cc.zenbefen.dongjia.network.rx.transformer;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.model.BoardInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;

import rx.Observable;

/**
 * Turns the board lookup's answer into the older BoardInfo; errors pass unchanged.
 */
public class RxBoardInfoTransformer implements Observable.Transformer<Result2<OrderDetailInfo>, Result2<BoardInfo>> {

    @Override
    public Observable<Result2<BoardInfo>> call(Observable<Result2<OrderDetailInfo>> observable) {
        // Null data stays null, so results without data map without calling BoardInfo.from.
        return observable.map(result -> new Result2<BoardInfo>(result.success,
                result.data == null ? null : BoardInfo.from(result.data), result.error, result.pvid));
    }
}

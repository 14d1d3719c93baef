/*
 * Supplies pages of OrderInfo to the refund dialog. refresh and loadMore start requests, and their
 * results arrive on two separate LiveData streams. Three static factories each return a different
 * implementation.
 */
package cc.zenbefen.dongjia.im.view.dialog;

import androidx.lifecycle.LiveData;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.datamodel.OrderInfo;

import java.util.List;

public interface RefundDataSource {

    void refresh();

    void loadMore();

    LiveData<Result2<List<OrderInfo>>> getRefreshLiveData();

    LiveData<Result2<List<OrderInfo>>> getLoadMoreLiveData();

    /**
     * The uid is passed on to BuyerOrderLoader.
     */
    static RefundDataSource create(long targetUid) {
        return new BuyerOrderLoader(targetUid);
    }

    static RefundDataSource createDefault(){
        return new RefundDataSourceImpl();
    }

    static RefundDataSource createAlternate(){
        return new SellerOrderLoader();
    }

}

package cc.zenbefen.dongjia.ui.activity.goods.data;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.model.GoodsItem;
import cc.zenbefen.dongjia.ui.activity.goods.data.local.GoodsLocalDataSource;
import cc.zenbefen.dongjia.ui.activity.goods.data.remote.GoodsRemoteDataSource;

import java.util.List;

/**
 * The seller's goods for the two goods manager tabs: pages come from the server and are kept
 * locally per shelf state (a first page replaces the kept list, later pages add to it); a goods
 * moved to the other shelf leaves the kept lists.
 */
public class GoodsRepository {

    private static GoodsRepository instance;

    private final GoodsRemoteDataSource remote;
    private final GoodsLocalDataSource local;

    private GoodsRepository(GoodsRemoteDataSource remote, GoodsLocalDataSource local) {
        this.remote = remote;
        this.local = local;
    }

    public static synchronized GoodsRepository getInstance(GoodsRemoteDataSource remote, GoodsLocalDataSource local) {
        if (instance == null) {
            instance = new GoodsRepository(remote, local);
        }
        return instance;
    }

    /**
     * Page (from 1) of the goods of one shelf state; the callback gets the whole kept list.
     */
    public void loadGoods(final boolean onShelf, final int page, final ResultCallback<List<GoodsItem>> callback) {
        remote.loadGoods(onShelf, page, new ResultCallback<List<GoodsItem>>() {
            @Override
            public void callback(Result2<List<GoodsItem>> result) {
                if (result.success) {
                    local.saveGoods(onShelf, result.data, page > 1);
                }
                callback.callback(result);
            }
        });
    }

    public List<GoodsItem> getGoods(boolean onShelf) {
        return local.getGoods(onShelf);
    }

    public void setOnShelf(final GoodsItem goods, boolean onShelf, final ResultCallback<EmptyResult> callback) {
        remote.setOnShelf(goods.getId(), onShelf, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                if (result.success) {
                    local.removeGoods(goods.getId());
                }
                callback.callback(result);
            }
        });
    }
}

/*
 * Drives one goods manager tab. Every load and every shelf move goes through the repository, and
 * each callback first checks that the view is still active. It then shows the repository's whole
 * kept list for this tab's shelf state, not only the page that just arrived. The constructor
 * registers the presenter with the view, and `start` then shows loading and asks for page 1.
 * `page` is shared by refresh and load-more and only moves on success, so after a failed load-more
 * the next one asks again for the same page.
 */
package cc.zenbefen.dongjia.ui.activity.goods;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.model.GoodsItem;
import cc.zenbefen.dongjia.ui.activity.goods.data.GoodsRepository;

import java.util.List;

/**
 * One goods manager tab: flag 1 lists the goods on shelf, 0 those off shelf. The primary action of
 * a goods is modifying it, the secondary one moving it to the other shelf, the extra one reloading
 * the list.
 */
public class GoodManagerPresenter implements GoodManagerContract.Presenter {

    private final int flag;
    private final GoodManagerContract.View view;
    private final GoodsRepository repository;
    /**
     * The last page that loaded successfully. It starts at 1, so the first load-more asks for page
     * 2.
     */
    private int page = 1;

    public GoodManagerPresenter(int flag, GoodManagerContract.View view, GoodsRepository repository) {
        this.flag = flag;
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showLoading();
        loadGoods(true, false);
    }

    @Override
    public boolean isOnShelf() {
        return flag == 1;
    }

    @Override
    public void loadGoods(boolean refresh, final boolean loadMore) {
        // Only refresh without loadMore asks for page 1; every other combination asks for page +
        // 1. For example, after pages 1 and 2 have loaded, a load-more asks for 3.
        final int requested = refresh && !loadMore ? 1 : page + 1;
        repository.loadGoods(isOnShelf(), requested, new ResultCallback<List<GoodsItem>>() {
            @Override
            public void callback(Result2<List<GoodsItem>> result) {
                // The reply can arrive after the screen is gone. Returning here leaves both the
                // view and `page` untouched.
                if (!view.isViewActive()) {
                    return;
                }
                // Called before the success check, so the refresh or load-more indicator stops
                // whether the request worked or not.
                view.finishRefresh(loadMore);
                if (!result.success) {
                    // A failed result with no error object is shown as code 0 with a null message.
                    view.showError(result.error == null ? 0 : result.error.code,
                            result.error == null ? null : result.error.message);
                    return;
                }
                // `page` advances only here, after success, so a failure never skips a page.
                page = requested;
                // The repository has already replaced the kept list (page 1) or added to it (later
                // pages), so this is the full list, not just `result.data`.
                List<GoodsItem> goods = repository.getGoods(isOnShelf());
                // An empty or null page stops paging. Only on the first page does it also mean the
                // tab has no goods. The list is still passed to the view afterwards, and after an
                // empty first page that list is the cleared one.
                if (result.data == null || result.data.isEmpty()) {
                    if (requested == 1) {
                        view.showEmptyView();
                    }
                    view.disableLoadMore();
                }
                view.showGoodsList(goods);
            }
        });
    }

    @Override
    public void loadMore() {
        loadGoods(false, true);
    }

    @Override
    public void handlePrimaryAction(GoodsItem good) {
        view.showModifyUi(good);
    }

    @Override
    public void handleSecondaryAction(GoodsItem good) {
        if (isOnShelf()) {
            takeOffShelf(good);
        } else {
            putOnShelf(good);
        }
    }

    @Override
    public void handleExtraAction(GoodsItem good) {
        // Reloads the tab from page 1, which replaces the kept list.
        loadGoods(true, false);
    }

    @Override
    public void takeOffShelf(GoodsItem good) {
        setOnShelf(good, false);
    }

    @Override
    public void putOnShelf(GoodsItem good) {
        setOnShelf(good, true);
    }

    private void setOnShelf(GoodsItem good, boolean onShelf) {
        repository.setOnShelf(good, onShelf, new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                if (!view.isViewActive()) {
                    return;
                }
                if (result.success) {
                    // On success the repository has already removed the goods from both kept
                    // lists, so showing this tab's list drops its row. The other tab shows the
                    // goods only after it reloads.
                    view.showGoodsList(repository.getGoods(isOnShelf()));
                } else {
                    view.showError(result.error == null ? 0 : result.error.code,
                            result.error == null ? null : result.error.message);
                }
            }
        });
    }
}

/*
 * Supplies a ProductListRequest, which does all the loading and filtering, fixed to one search key
 * and an optional category.
 */
package cc.zenbefen.dongjia.homepage.presenter;

import cc.zenbefen.dongjia.data.repository.RepositoryFactory;
import cc.zenbefen.dongjia.homepage.search.SearchFilterPresenter;

/**
 * 按搜索键（如新品 newLaunch）取商品列表并应用筛选；请求与筛选同 ProductListRequest。
 */
public class SearchFilterPresenterImpl extends ProductListRequest implements SearchFilterPresenter {

    /**
     * categoryId 为 null 时不按分类筛选。
     */
    public SearchFilterPresenterImpl(String searchKey, Long categoryId, RepositoryFactory repositories) {
        // The first argument is always empty, and the second is the construction time in
        // milliseconds written as decimal text.
        super("", String.valueOf(System.currentTimeMillis()), searchKey, categoryId);
    }
}

package cc.zenbefen.dongjia.homepage.search;

import cc.zenbefen.dongjia.homepage.HomePageContract;

/**
 * 带筛选抽屉的商品列表页的 presenter：同 HomePageContract.Presenter。
 */
public interface SearchFilterPresenter extends HomePageContract.Presenter {
}

/*
 * Declares what a market page asks of its presenter: lifecycle binding, reading and selecting
 * category tabs, applying a reorder, retrying after a load error, loading or refreshing tabs for a
 * user id, and badge and cart-refresh decisions.
 */
package cc.zenbefen.dongjia.homepage.contract;

import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.data.vo.homepage.category.Category2;

import java.util.List;

/**
 * 市场页的分类标签：加载、选中、调整顺序与活动标签的角标。
 */
public interface MarketPresenter {
    void bindLifecycle(LifecycleOwner owner);

    List<Category2> getCategories();

    void selectCategory(Category2 category);

    /** 选中 id 为 tid 的标签；找到时返回 true */
    boolean selectTabById(Long tid);

    /** 用户调整了标签顺序，index 为选中的标签在新顺序中的位置 */
    void switchTab(int index, List<Category2> tabs);

    boolean hasLoadError();

    void reload();

    void loadTabs(long uid);

    void refreshOnResume(long uid);

    void refreshAfterResume(long uid);

    boolean shouldShowBadge(Category2 tab);

    boolean shouldRefreshCart(Long tid);
}

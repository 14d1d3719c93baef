/*
 * Declares the callbacks a market presenter drives on its page: rebuilding and updating tabs,
 * selecting one by index, hiding a tab's badge, and reporting load errors and refresh status.
 */
package cc.zenbefen.dongjia.homepage.contract;

import cc.zenbefen.dongjia.data.vo.homepage.category.Category2;
import cc.zenbefen.dongjia.libmodule.model.RefreshStatus;

import java.util.List;

/**
 * 市场页：分类标签与各分类的内容页。
 */
public interface MarketView {
    void setPresenter(MarketPresenter presenter);

    /** 用新的标签列表重建分页 */
    void bindTabs(List<Category2> tabs);

    void onTabsUpdated(List<Category2> tabs);

    /** 处理外部指定的分类（intent 里的 marketIndex） */
    void consumeMarketIndex();

    void onLoadError();

    void selectTab(int select);

    void onRefreshStatus(RefreshStatus refreshStatus);

    void loadTabs();

    void hideTabBadge(Category2 tab);
}

package cc.zenbefen.dongjia.homepage.search;

import cc.zenbefen.dongjia.homepage.HomePageContract;

/**
 * 筛选抽屉一侧的视图：同 HomePageContract.View。
 */
public interface SearchFilterView extends HomePageContract.View {
}

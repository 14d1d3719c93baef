/*
 * Contract between the category screen and its presenter: the view renders lists, failure and
 * progress, and the presenter loads, refreshes and reacts to taps on parent categories.
 */
package cc.zenbefen.dongjia.homepage;

import cc.zenbefen.dongjia.homepage.datamodel.ParentCategory;

import java.util.List;

/**
 * 分类页：左侧一级分类，右侧选中分类的推荐与子分类。
 */
public interface ClassificationContract {

    interface View2 {
        void renderParentList(List<ParentCategory> parentCategories);

        void refreshCategoryFailure();

        /** 右侧列表：FeaturedItem、CategorySection 及其下的 ParentCategory */
        void renderChildList(List childList);

        void showProgress();

        void hideProgress();

        /**
         * The view is handed its presenter through this call.
         */
        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        /** 首次选中的一级分类；0 选第一个 */
        void setCategoryId(Long categoryId);

        Long getCategoryId();

        void loadParentList();

        void refresh();

        /**
         * Position in the parent list as last rendered by renderParentList.
         */
        void onParentSelected(int position);
    }
}

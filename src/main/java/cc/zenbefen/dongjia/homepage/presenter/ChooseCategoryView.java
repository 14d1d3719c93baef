/*
 * Callbacks the category chooser presenter drives: it shows and hides loading around each request
 * and redraws the whole list after each toggle.
 */
package cc.zenbefen.dongjia.homepage.presenter;

import cc.zenbefen.dongjia.data.vo.homepage.category.Category2;

import java.util.List;

/**
 * 选择关注分类的页面。
 */
public interface ChooseCategoryView {
    void setPresenter(Object presenter);

    void showCategories(List<Category2> data);

    void showLoading();

    void hideLoading();

    /** 保存成功，带结果关闭页面 */
    void finishWithResult();
}

package cc.zenbefen.dongjia.publish.contract;

import android.content.Context;

import cc.zenbefen.dongjia.publish.model.data.Category;

import java.util.List;

/**
 * The goods category chooser: the presenter loads the category tree and hands it to the view.
 */
public interface CategoryContract {

    interface CategoryView {

        void setPresenter(Object presenter);

        void hideLoading();

        Context getContext();

        void showCategories(List<Category> categories);
    }

    interface CategoryPresenter {

        void attachView(CategoryView view);

        void loadCategories();
    }
}

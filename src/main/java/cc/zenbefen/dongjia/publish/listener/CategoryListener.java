package cc.zenbefen.dongjia.publish.listener;

import cc.zenbefen.dongjia.publish.model.data.Category;

/**
 * Clicks on the category lists. A child tapped in an expanded row's grid is chosen the way a long
 * click chooses its row.
 */
public abstract class CategoryListener {

    public abstract void onCategoryClick(Category category);

    public abstract void onCategoryLongClick(Category category);

    public void onSubCategoryClick(Category category) {
        onCategoryLongClick(category);
    }
}

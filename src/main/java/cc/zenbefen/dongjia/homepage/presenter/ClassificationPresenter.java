/*
 * Drives a two-level category page: loadParentList fetches the top categories, renders them, then
 * selects one, which fetches that category's detail and renders a flat child list. categoryId is
 * shared state, set by the caller to choose the initial category and overwritten by each
 * selection. refresh repeats the whole parent load. Both requests show progress and report failure
 * through refreshCategoryFailure.
 */
package cc.zenbefen.dongjia.homepage.presenter;

import cc.zenbefen.dongjia.homepage.ClassificationContract;
import cc.zenbefen.dongjia.homepage.datamodel.CategoryItem;
import cc.zenbefen.dongjia.homepage.datamodel.CategorySection;
import cc.zenbefen.dongjia.homepage.datamodel.FeaturedItem;
import cc.zenbefen.dongjia.homepage.datamodel.ParentCategory;
import cc.zenbefen.dongjia.homepage.datamodel.SimpleCategoryBean;
import cc.zenbefen.dongjia.homepage.datamodel.SubCategoryResBean;
import cc.zenbefen.dongjia.homepage.repository.HomepageRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页：一级分类来自 v4/navigation/tabs，选中分类的精选与分组来自 v4/navigation/category/subcategory。
 */
public class ClassificationPresenter implements ClassificationContract.Presenter {

    private final ClassificationContract.View2 view;
    private final HomepageRepository repository = HomepageRepository.Companion.create(new CompositeDisposable());
    private final List<ParentCategory> parents = new ArrayList<>();
    private Long categoryId = 0L;

    public ClassificationPresenter(ClassificationContract.View2 view) {
        this.view = view;
    }

    @Override
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public Long getCategoryId() {
        return categoryId;
    }

    @Override
    public void loadParentList() {
        view.showProgress();
        repository.fetchSimpleCategories(result -> {
            view.hideProgress();
            if (!result.success || result.data == null) {
                view.refreshCategoryFailure();
                return;
            }
            // The list is rebuilt on each successful load, so positions passed to onParentSelected
            // refer to the latest order.
            parents.clear();
            for (SimpleCategoryBean bean : result.data) {
                parents.add(new ParentCategory(bean));
            }
            // An unknown or 0 id selects the first category.
            int selected = 0;
            for (int i = 0; i < parents.size(); i++) {
                if (categoryId != null && parents.get(i).getCategoryId() == categoryId) {
                    selected = i;
                    break;
                }
            }
            view.renderParentList(parents);
            // With no categories nothing is selected and the child list is left as it was.
            if (!parents.isEmpty()) {
                onParentSelected(selected);
            }
        });
    }

    @Override
    public void refresh() {
        loadParentList();
    }

    @Override
    public void onParentSelected(int position) {
        // Out-of-range positions are ignored without a request.
        if (position < 0 || position >= parents.size()) {
            return;
        }
        // Updated before the request, so categoryId reflects the new choice even when the detail
        // load fails.
        categoryId = parents.get(position).getCategoryId();
        view.showProgress();
        repository.fetchCategoryDetail(categoryId, result -> {
            view.hideProgress();
            if (!result.success || result.data == null) {
                view.refreshCategoryFailure();
                return;
            }
            view.renderChildList(buildChildList(result.data));
        });
    }

    /**
     * Flattens the detail into one mixed list: an optional FeaturedItem wrapping all top items
     * first, then for each group a CategorySection header followed by its subcategories. Two top
     * items and groups of 3 and 2 subcategories give 1 + (1 + 3) + (1 + 2) = 8 entries, with
     * sections indexed 0 and 1.
     */
    private static List<Object> buildChildList(SubCategoryResBean detail) {
        List<Object> list = new ArrayList<>();
        if (detail.getTopItems() != null && !detail.getTopItems().isEmpty()) {
            List<CategoryItem> featured = new ArrayList<>();
            for (SubCategoryResBean.TopItemsBean top : detail.getTopItems()) {
                CategoryItem item = new CategoryItem(null, top.getTitle());
                item.setCover(top.getCover());
                item.setActionType(top.getType());
                item.setActionValue(top.getAddr());
                featured.add(item);
            }
            list.add(new FeaturedItem(featured));
        }
        if (detail.getCategories() != null) {
            int index = 0;
            for (SubCategoryResBean.Category category : detail.getCategories()) {
                List<ParentCategory> children = new ArrayList<>();
                if (category.getSubcategories() != null) {
                    for (SimpleCategoryBean bean : category.getSubcategories()) {
                        children.add(new ParentCategory(bean));
                    }
                }
                // index counts groups only, not rows, so sections are numbered 0, 1, 2 in order; a
                // group with null subcategories still gets its header.
                list.add(new CategorySection(index++, category.getTitle(), children));
                list.addAll(children);
            }
        }
        return list;
    }
}

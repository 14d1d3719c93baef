/*
 * Builds the full category tree from the root (parent 0) and hands it to the view in one piece
 * after hiding loading. Any failed request fails the whole load and is shown as a toast.
 */
package cc.zenbefen.dongjia.publish.presenter;

import cc.zenbefen.dongjia.data.network.bean.publish.CategoryBean;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.publish.contract.CategoryContract;
import cc.zenbefen.dongjia.publish.model.PublishModelProvider;
import cc.zenbefen.dongjia.publish.model.data.Category;

import java.util.List;

import rx.Observable;

/**
 * Loads the whole category tree: each level is asked for by its parent id, a category with
 * children becomes a branch (node 1), one without a choosable category (node 0).
 */
public class CategoryPresenter implements CategoryContract.CategoryPresenter {

    private final PublishModelProvider model;
    private CategoryContract.CategoryView view;

    public CategoryPresenter(PublishModelProvider model) {
        this.model = model;
    }

    @Override
    public void attachView(CategoryContract.CategoryView view) {
        this.view = view;
    }

    @Override
    public void loadCategories() {
        loadTree(0L).subscribe(categories -> {
            view.hideLoading();
            view.showCategories(categories);
        }, throwable -> {
            view.hideLoading();
            ToastUtils.show(view.getContext(), throwable.getMessage());
        });
    }

    /**
     * Recursive, with one request per node, including each leaf, whose empty reply marks it as
     * having no children. concatMap waits for each subtree before asking for the next sibling, so
     * order is kept and requests run one at a time. Example: with top level A and B, and A having
     * leaves A1 and A2, requests go for 0, A, A1, A2 and B, five in all for four categories.
     */
    private Observable<List<Category>> loadTree(long parentId) {
        return model.getCategories(parentId)
                .flatMap(beans -> Observable.from(beans)
                        .concatMap(bean -> loadTree(bean.id).map(children -> toCategory(bean, children)))
                        .toList());
    }

    private static Category toCategory(CategoryBean bean, List<Category> children) {
        Category category = new Category();
        category.setId(bean.id);
        category.setName(bean.name);
        category.setForceToReturn(bean.forceToReturn);
        category.setNode(children.isEmpty() ? 0 : 1);
        category.setChildren(children);
        return category;
    }
}

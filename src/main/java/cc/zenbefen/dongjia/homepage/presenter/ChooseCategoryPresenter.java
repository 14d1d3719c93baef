/*
 * Loads all categories into a local list, keeps the user's picks in a second list, and saves a
 * chosen set of category ids for a user. Requests go through the BaseApi helpers on a
 * CompositeDisposable that is cleared by stop, or on destroy once bindLifecycle has registered the
 * presenter with an owner. The view redraws from the same categories list after a load and after
 * each toggle.
 */
package cc.zenbefen.dongjia.homepage.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import cc.zenbefen.dongjia.data.repository.api.MarketCategoryService;
import cc.zenbefen.dongjia.data.vo.homepage.category.Category2;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择关注分类：加载全部分类，记录用户点选的分类，提交后通知页面关闭。
 */
public class ChooseCategoryPresenter extends BaseApi implements LifecycleObserver {

    private final ChooseCategoryView view;
    private final MarketCategoryService service = create2(MarketCategoryService.class);
    private final List<Category2> categories = new ArrayList<>();
    private final List<Category2> selected = new ArrayList<>();

    public ChooseCategoryPresenter(ChooseCategoryView view) {
        super(new CompositeDisposable());
        this.view = view;
    }

    public void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        // CompositeDisposable.clear disposes pending requests but keeps the container usable, so
        // start can run again afterwards.
        compositeDisposable.clear();
    }

    public void start() {
        view.showLoading();
        subscribe2(service.listCategories(new HashMap<>()), new TypeToken<List<Category2>>() {
        }, result -> {
            view.hideLoading();
            // On failure or null data only the loading indicator is hidden; the categories already
            // loaded and the selections stay as they were.
            if (result.success && result.data != null) {
                categories.clear();
                categories.addAll(result.data);
                view.showCategories(categories);
            }
        });
    }

    /**
     * 取消进行中的请求。
     */
    public void stop() {
        compositeDisposable.clear();
    }

    public boolean isSelected(Category2 category) {
        return selected.contains(category);
    }

    /**
     * 点选切换：已选的取消，未选的选上。
     */
    public void onCategoryClick(int position) {
        if (position < 0 || position >= categories.size()) {
            return;
        }
        Category2 category = categories.get(position);
        // Membership uses Category2's equals; remove returns false when the item was not selected,
        // so that case adds it instead, and clicking the same row twice leaves it unselected.
        if (!selected.remove(category)) {
            selected.add(category);
        }
        view.showCategories(categories);
    }

    public List<Category2> getSelectedCategories() {
        // Returns the field itself, so a caller that changes this list changes the presenter's
        // selection.
        return selected;
    }

    /**
     * chosen need not be the selected list; ids are sent in its order, and the page closes only
     * when the save succeeds.
     */
    public void submit(long uid, List<Category2> chosen) {
        List<Long> ids = new ArrayList<>();
        for (Category2 category : chosen) {
            ids.add(category.getId());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("categoryIds", ids);
        view.showLoading();
        subscribe3(service.saveCategories(params), EmptyResult.class, result -> {
            view.hideLoading();
            if (result.success) {
                view.finishWithResult();
            }
        });
    }
}

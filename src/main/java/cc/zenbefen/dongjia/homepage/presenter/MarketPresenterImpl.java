/*
 * Keeps the market tab list for one view: loadTabs fetches the user's tabs and binds them,
 * switchTab replaces the order locally and saves it, and the resume hooks decide whether to
 * reload. loadedUid remembers the user of the last load and is reused when saving; loadError
 * records whether the last fetch failed. seenActivityTabs keeps activity-style tabs already
 * selected, so their badge stays hidden for this presenter's life. bindLifecycle ties request
 * cleanup to the owner's destroy event.
 */
package cc.zenbefen.dongjia.homepage.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import cc.zenbefen.dongjia.data.enums.MarketTabActivityStyle;
import cc.zenbefen.dongjia.data.repository.api.MarketCategoryService;
import cc.zenbefen.dongjia.data.vo.homepage.category.Category2;
import cc.zenbefen.dongjia.homepage.contract.MarketPresenter;
import cc.zenbefen.dongjia.homepage.contract.MarketView;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.libmodule.model.RefreshStatus;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 市场页的标签：按用户加载（v1/market/tabs），调整顺序后保存（v1/market/category/save）；
 * 活动样式的标签在被选中前显示角标。
 */
public class MarketPresenterImpl extends BaseApi implements MarketPresenter, LifecycleObserver {

    private final MarketView view;
    private final MarketCategoryService service = create2(MarketCategoryService.class);
    private final List<Category2> categories = new ArrayList<>();
    private final Set<Long> seenActivityTabs = new HashSet<>();
    private boolean loadError;
    private Long loadedUid;

    public MarketPresenterImpl(MarketView view) {
        super(new CompositeDisposable());
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        compositeDisposable.clear();
    }

    @Override
    public List<Category2> getCategories() {
        return categories;
    }

    @Override
    public void selectCategory(Category2 category) {
        // Set.add returns false for a tab already seen, so hideTabBadge is sent only on the first
        // selection of each activity tab.
        if (category != null && category.getStyle() == MarketTabActivityStyle.ACTIVITY.get()
                && seenActivityTabs.add(category.getId())) {
            view.hideTabBadge(category);
        }
    }

    @Override
    public boolean selectTabById(Long tid) {
        for (int i = 0; i < categories.size(); i++) {
            // Matches by id equality; a null tid matches nothing and returns false without
            // changing the selection.
            if (tid != null && tid.equals(categories.get(i).getId())) {
                view.selectTab(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public void switchTab(int index, List<Category2> tabs) {
        // The tabs are bound and selected right away; the save request then sends the ids in the
        // new order with the uid of the last load.
        categories.clear();
        categories.addAll(tabs);
        view.bindTabs(categories);
        view.selectTab(index);
        List<Long> ids = new ArrayList<>();
        for (Category2 tab : tabs) {
            ids.add(tab.getId());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", loadedUid);
        params.put("categoryIds", ids);
        subscribe3(service.saveCategories(params), EmptyResult.class, result -> view.onTabsUpdated(categories));
    }

    @Override
    public boolean hasLoadError() {
        return loadError;
    }

    @Override
    public void reload() {
        view.loadTabs();
    }

    @Override
    public void loadTabs(long uid) {
        // Stored before the request, so a later refreshOnResume with the same uid does not start a
        // second load while this one is in flight.
        loadedUid = uid;
        view.onRefreshStatus(RefreshStatus.REFRESHING);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        subscribe2(service.listTabs(params), new TypeToken<List<Category2>>() {
        }, result -> {
            // loadError is true only for unsuccessful results; a successful result with null data
            // still calls onLoadError but leaves loadError false, so refreshAfterResume then
            // retries only when no tabs are held.
            loadError = !result.success;
            if (result.success && result.data != null) {
                categories.clear();
                categories.addAll(result.data);
                view.bindTabs(categories);
            } else {
                view.onLoadError();
            }
            view.onRefreshStatus(RefreshStatus.REFRESHABLE);
        });
    }

    /**
     * 换了账号（或还没加载过）时重新加载标签。
     */
    @Override
    public void refreshOnResume(long uid) {
        // The null check comes first, then the Long is unboxed for the comparison: after a load
        // for user 7, resuming as user 8 reloads and resuming as 7 does not.
        if (loadedUid == null || loadedUid != uid) {
            loadTabs(uid);
        }
    }

    /**
     * 上次加载失败或没有标签时再试一次。
     */
    @Override
    public void refreshAfterResume(long uid) {
        if (loadError || categories.isEmpty()) {
            loadTabs(uid);
        }
    }

    @Override
    public boolean shouldShowBadge(Category2 tab) {
        // An activity tab shows its badge until selectCategory first records its id.
        return tab.getStyle() == MarketTabActivityStyle.ACTIVITY.get() && !seenActivityTabs.contains(tab.getId());
    }

    /**
     * 购物车数量只在第一个标签（市场首页）上显示。
     */
    @Override
    public boolean shouldRefreshCart(Long tid) {
        // With tabs whose ids are 12 and 30, tid 12 gives true and tid 30 false; an empty list or
        // a null first id gives false.
        return !categories.isEmpty() && categories.get(0).getId() != null && categories.get(0).getId().equals(tid);
    }
}

/*
 * Delays loadData until the view exists and the fragment is visible, then runs it at most once
 * unless setForceLoad(true) is called before the next attempt. onViewCreated, setUserVisibleHint
 * and onHiddenChanged each update the visibility flag, and all three lead into tryLoadData.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.basenew.BaseViewStoreFragment;

public abstract class LazyLoadFragment extends BaseViewStoreFragment {

    /**
     * 标志位，标志已经初始化完成
     */
    private boolean isViewCreated;
    /**
     * 是否对用户可见
     */
    private boolean isUserVisible;
    /**
     * 是否需要重新加载
     */
    private boolean needLoad = true;
    /**
     * 是否强制加载
     */
    private boolean forceLoad = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Visible means the pager hint is set and the fragment is not hidden.
        isUserVisible = getUserVisibleHint() && !isHidden();
        tryLoadData();
    }

    /**
     * 对用户的可见性发生变化的时候就会被调用
     * 在fragment创建之前该方法就会被调用
     * 一般情况下，如果当前fragment可见，那么isVisibleToUser = true
     * 如果当前不可见，isVisibleToUser = false
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onUserVisible();
        } else {
            // Becoming invisible only clears the flag; it does not cancel or reset a load.
            onUserInvisible();
        }
    }

    /**
     * 隐藏变化时被调用
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    /**
     * 设置可见
     */
    protected void onUserVisible() {
        isUserVisible = true;
        tryLoadData();
    }

    /**
     * 设置隐藏
     */
    protected void onUserInvisible() {
        isUserVisible = false;
    }

    /**
     * 尝试开始加载数据
     */
    protected void tryLoadData() {
        if (isViewCreatedState() && isUserVisibleState() && (forceLoad || isNeedLoad())) {
            // Both flags are cleared before loadData, so a tryLoadData call made during loading
            // cannot start another load.
            this.forceLoad = false;
            this.needLoad = false;
            loadData();
        }
    }

    /**
     * 开始加载数据
     */
    protected abstract void loadData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // needLoad is not reset, so a rebuilt view does not load again by itself.
        isViewCreated = false;
    }

    public boolean isViewCreatedState() {
        return isViewCreated;
    }

    public boolean isUserVisibleState() {
        return isUserVisible;
    }

    public boolean isNeedLoad() {
        return needLoad;
    }

    /**
     * Takes effect at the next tryLoadData, which runs on the next view creation or visibility
     * change.
     */
    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }
}

/*
 * Deprecated base fragment that reports user-visible-hint changes and resume and pause steps both
 * to the GrowingIO VdsAgent and to a FragmentVisibilityHelper. The fragment gives itself to the
 * helper as its VisibilityCallback, and subclasses override the empty visible and invisible hooks
 * for their tracking.
 */
package cc.zenbefen.dongjia.libmodule.ui;

import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.libmodule.utils.visibility.FragmentVisibilityHelper;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 已废弃
 */
@Deprecated
@Instrumented
public class DJBaseFragment extends Fragment implements FragmentVisibilityHelper.VisibilityCallback {

    private FragmentVisibilityHelper visibilityHelper;

    public DJBaseFragment() {
        // Created in the constructor, so the helper exists before any lifecycle or visibility call
        // arrives.
        visibilityHelper = new FragmentVisibilityHelper(this);
    }

    public void dispatchVisibility(boolean isVisible) {
        visibilityHelper.dispatchVisibility(isVisible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // The helper is told only after super has stored the new hint.
        visibilityHelper.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // 1: onResume
        visibilityHelper.onLifecycleChanged(1);
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        // 2: onPause
        visibilityHelper.onLifecycleChanged(2);
        // super.onPause runs last, after both the agent and the helper have seen the pause (code
        // 2), which is the reverse of the order in onResume.
        super.onPause();
    }
    /**
     * 子类需要根据页面可见性变化统计事件的在这里处理。
     * */
    @Override
    public void onFragmentVisible() {
    }
    /**
     * 子类需要根据页面可见性变化统计事件的在这里处理。
     * */
    @Override
    public void onFragmentInvisible() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden changes go only to the agent, not to the visibility helper.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }
}

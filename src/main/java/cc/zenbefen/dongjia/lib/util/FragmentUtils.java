/*
 * Builds and commits fragment transactions on a FragmentManager: adding with or without a
 * container, replacing, showing by hiding the container's other visible fragments, and removing.
 * Each method begins a fresh transaction, applies its operations, optionally records a back stack
 * entry named by the tag, and commits with state loss allowed. Committing after the host's state
 * is saved therefore does not throw, but the change can be lost on restore. The many overloads and
 * aliases forward to these few bodies with default arguments.
 */
package cc.zenbefen.dongjia.lib.util;

import androidx.annotation.AnimRes;
import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment 事务工具类。所有事务都以 commitAllowingStateLoss 提交；tag 同时用作回退栈名称。
 * A null manager makes every method a silent no-op.
 */
public final class FragmentUtils {

    private FragmentUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 添加无容器的 Fragment（如 DialogFragment 或无界面的 Fragment）。
     */
    public static void addFragment(FragmentManager manager, Fragment fragment, boolean isBack, String tag) {
        addFragment(manager, fragment, isBack, tag, false);
    }

    /**
     * With commitNow true and no back stack entry, the fragment is added before this returns, so
     * it can be found by tag right away.
     */
    public static void addFragment(FragmentManager manager, Fragment fragment, boolean isBack, String tag,
                                   boolean commitNow) {
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // No container id, so the fragment's view, if any, is not placed in the layout.
        transaction.add(fragment, tag);
        if (isBack) {
            // commitNow is ignored on this branch because a synchronous commit cannot be combined
            // with addToBackStack and the framework throws in that case.
            transaction.addToBackStack(tag);
            transaction.commitAllowingStateLoss();
        } else if (commitNow) {
            // Runs synchronously but does not flush transactions that were committed earlier and
            // are still pending.
            transaction.commitNowAllowingStateLoss();
        } else {
            // Queued and executed later on the main thread, so the fragment is not yet findable
            // when this returns.
            transaction.commitAllowingStateLoss();
        }
    }

    public static void addFragment(FragmentManager manager, @IdRes int containerId, Fragment fragment,
                                   boolean isBack, String tag) {
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(containerId, fragment, tag);
        if (isBack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager manager, @IdRes int containerId, Fragment fragment, String tag) {
        addFragment(manager, containerId, fragment, false, tag);
    }

    public static void add(FragmentManager manager, @IdRes int containerId, Fragment fragment,
                           boolean isBack, String tag) {
        addFragment(manager, containerId, fragment, isBack, tag);
    }

    /**
     * replace Fragment
     */
    public static void replaceFragment(FragmentManager manager, @IdRes int containerId, Fragment fragment,
                                       boolean isBack, String tag) {
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Calling addToBackStack before replace is fine, because the entry records every operation
        // of the transaction whatever the call order.
        if (isBack) {
            transaction.addToBackStack(tag);
        }
        // Removes every fragment currently added to the container, then adds this one.
        transaction.replace(containerId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager manager, @IdRes int containerId, Fragment fragment, String tag) {
        replaceFragment(manager, containerId, fragment, false, tag);
    }

    /**
     * 在容器中显示 Fragment：容器里当前可见的其它 Fragment 被隐藏（而非移除），
     * 已添加过的 fragment 直接显示，否则添加。With isBack the step can be undone with back.
     */
    public static void showFragment(FragmentManager manager, @IdRes int containerId, Fragment fragment,
                                    boolean isBack, String tag) {
        showFragment(manager, containerId, fragment, 0, 0, 0, 0, isBack, tag);
    }

    public static void showFragment(FragmentManager manager, @IdRes int containerId, Fragment fragment,
                                    @AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter,
                                    @AnimRes int popExit, boolean isBack, String tag) {
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Resource 0 means no animation, which is what the short overload passes for all four.
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        // getFragments lists only fragments added directly to this manager, so child fragments are
        // left as they are.
        for (Fragment f : manager.getFragments()) {
            // getId is the container a fragment was added to, or 0 for one added without a
            // container. The identity check keeps the target from being hidden in the same
            // transaction that shows it.
            if (f != fragment && f.getId() == containerId && !f.isHidden()) {
                transaction.hide(f);
            }
        }
        // An already added fragment is only shown, so it keeps its state; adding it a second time
        // would throw.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        // With a back stack entry, back reverses the hides together with the add or show.
        if (isBack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示无容器的 Fragment，DialogFragment 以对话框形式显示。
     */
    public static void showFragment(FragmentManager manager, Fragment fragment, String tag) {
        // Same as addFragment with no back stack entry and a queued commit; the tag is what later
        // lookups by tag use.
        addFragment(manager, fragment, false, tag);
    }

    public static void show(FragmentManager manager, Fragment fragment, String tag) {
        addFragment(manager, fragment, false, tag);
    }

    public static void showDialog(FragmentManager manager, Fragment fragment, String tag) {
        addFragment(manager, fragment, false, tag);
    }

    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        if (manager == null || fragment == null) {
            return;
        }
        // A null fragment is skipped as well as a null manager. No back stack entry is recorded,
        // so back does not bring the fragment back.
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}

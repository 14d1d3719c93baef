package cc.zenbefen.dongjia.libmodule.utils.visibility;

/**
 * Tells a fragment when it becomes visible or invisible to the user: visible while it is resumed
 * and its user-visible hint is set (true until set otherwise, as in Fragment), or as dispatched
 * directly. Each change is reported once.
 */
public class FragmentVisibilityHelper {

    public interface VisibilityCallback {
        void onFragmentVisible();

        void onFragmentInvisible();
    }

    private final VisibilityCallback callback;
    private boolean resumed;
    private boolean userVisibleHint = true;
    private boolean visible;

    public FragmentVisibilityHelper(VisibilityCallback callback) {
        this.callback = callback;
    }

    public void dispatchVisibility(boolean isVisible) {
        if (visible == isVisible) {
            return;
        }
        visible = isVisible;
        if (isVisible) {
            callback.onFragmentVisible();
        } else {
            callback.onFragmentInvisible();
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
        if (resumed) {
            dispatchVisibility(isVisibleToUser);
        }
    }

    /**
     * 1: onResume, 2: onPause.
     */
    public void onLifecycleChanged(int event) {
        if (event == 1) {
            resumed = true;
            dispatchVisibility(userVisibleHint);
        } else if (event == 2) {
            resumed = false;
            dispatchVisibility(false);
        }
    }
}

/*
 * Plain result holder for leaving a live room. It says whether a floating window is needed, which
 * action to show and whether to finish the page.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import android.app.Activity;

/**
 * 离开直播间时小窗权限的判断结果：是否要开小窗、要给用户看的提示、是否关闭页面
 */
public class FloatPermissionResult {

    public interface Action {
        void show(Activity activity);
    }

    /**
     * The fields are public and not final, so a receiver can change the result after construction.
     */
    public boolean needFloatWindow;
    /**
     * The action is run with an Activity passed in at call time, not the one used when it was
     * created.
     */
    public Action action;
    public boolean finishPage;

    public FloatPermissionResult(boolean needFloatWindow, Action action, boolean finishPage) {
        this.needFloatWindow = needFloatWindow;
        this.action = action;
        this.finishPage = finishPage;
    }
}

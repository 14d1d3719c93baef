package cc.zenbefen.dongjia.ui.activity.viewmodel;

import androidx.lifecycle.ViewModel;

import cc.zenbefen.dongjia.skin.manager.SkinManager;

/**
 * 首页框架（底部 tab）的数据。皮肤可按用户下发，所以进入首页和登录、登出后都重新获取。
 */
public class MainViewModel extends ViewModel {

    /**
     * The skin arrives through SkinManager's LiveData, which MainActivity observes.
     */
    public void refresh() {
        SkinManager.getInstance().requestSkin();
    }
}

package com.brivazo.tt.message.manager;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;

import com.brivazo.tt.ui.action.ChatActionManager;

/**
 * 聊天页上订单/退款选择面板的状态。聊天页暂停时关掉还开着的面板
 */
public class OrderPagePresenter {

    private static final OrderPagePresenter INSTANCE = new OrderPagePresenter();

    public static OrderPagePresenter getInstance() {
        return INSTANCE;
    }

    public void onChatPause(Context context, String sessionKey) {
        if (!(context instanceof Activity)) {
            return;
        }
        Fragment panel = ((Activity) context).getFragmentManager().findFragmentByTag(ChatActionManager.ORDER_PAGE_TAG);
        if (panel instanceof DialogFragment) {
            ((DialogFragment) panel).dismissAllowingStateLoss();
        }
    }
}

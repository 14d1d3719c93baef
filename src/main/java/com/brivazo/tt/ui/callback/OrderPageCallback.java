/*
 * Declares the callbacks of an order or refund picker; onSend by default just forwards its result
 * to onOrderSelected.
 */
package com.brivazo.tt.ui.callback;

/**
 * 订单/退款选择面板的回调：选中的订单以消息正文 json 返回
 */
public interface OrderPageCallback {

    void onOrderSelected(String result);

    void onDismiss();

    void onShow();

    /**
     * 面板里点了一条订单或退款，result 是要发出的消息正文
     */
    default void onSend(String result) {
        onOrderSelected(result);
    }
}

/*
 * Shows a subscription toast and then, if the setting service says a notification dialog should
 * appear, shows that dialog before the caller's next action runs. Both entry points create a
 * SettingService through ServiceFactory and ask it to open the subscription setting.
 * notifyOfferAlert does this on every call and shows a message supplied by the caller. notifyAlert
 * shows the fixed toastOffer text and opens the setting only once, guarded by a flag shared by all
 * callers in the process.
 */
package cc.zenbefen.dongjia.scene.utils

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import cc.zenbefen.dongjia.lib.util.ToastUtils
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.SettingService
import cc.zenbefen.dongjia.service.model.SubscriptionResult

class NotificationSubAlertUtil {

    companion object {

        /**
         * Set on the first notifyAlert call and never reset, so later calls skip the toast and the
         * setting request but may still show the dialog.
         */
        private var offerToastShown = false // 订阅加价通知 只提示一次

        @JvmStatic
        val toastBookAuction = "订阅成功，将在开拍前收到提醒，可在消息设置关闭"
        @JvmStatic
        val toastOffer = "已订阅拍卖进度提醒，可在消息设置关闭"
        @JvmStatic
        val toastBookLive = "订阅成功，将在开播前收到提醒，可在消息设置关闭"

        private fun onSubscriptionSettingResult(resultCode: SubscriptionResult) {
        }

        private fun onOfferSettingResult(resultCode: SubscriptionResult) {
        }

        private fun runNext(next: Runnable?, bundle: Bundle?) {
            next?.run()
        }

        private fun runNextAfterMessage(next: Runnable?, bundle: Bundle?) {
            next?.run()
        }

        @JvmStatic
        fun notifyOfferAlert(activity: FragmentActivity, fragmentManager: FragmentManager, subscriptionMessage: String, next: Runnable?) {
            val ss = ServiceFactory.create(SettingService::class.java)
            ss.openSubscriptionSetting { resultCode -> onOfferSettingResult(resultCode) }
            ToastUtils.showToast(activity, subscriptionMessage)
            if (ss.isShowNotificationDialog(activity)) {
                // On this path next is not run here; it is handed to the dialog's callback
                // instead.
                ss.showNotificationDialog(activity, fragmentManager) { bundle ->
                    runNextAfterMessage(
                        next,
                        bundle
                    )
                }
            } else {
                next?.run()
            }
        }

        @JvmStatic
        fun notifyAlert(activity: FragmentActivity, fragmentManager: FragmentManager, next: Runnable?) {
            val ss = ServiceFactory.create(SettingService::class.java)
            if (!offerToastShown) {
                offerToastShown = true
                ss.openSubscriptionSetting { resultCode -> onSubscriptionSettingResult(resultCode) }
                ToastUtils.showToast(activity, toastOffer)
            }
            if (ss.isShowNotificationDialog(activity)) {
                // As in notifyOfferAlert, next is run from the dialog callback when the dialog is
                // shown, and directly otherwise.
                ss.showNotificationDialog(activity, fragmentManager) { bundle -> runNext(next, bundle) }
            } else {
                next?.run()
            }
        }

    }


}

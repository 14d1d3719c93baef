/*
 * Tracks three push-notification switches in memory and turns them on remotely through
 * SettingRepository. setPushSettings overwrites all three flags directly. openSettings gathers
 * keys for the requested switches, sends one update with value true, sets matching flags only on
 * success, then forwards the result. openSubscription sends its update but leaves the local flag
 * untouched.
 */
package cc.zenbefen.dongjia.setting

import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.setting.api.SettingRepository

class NotificationSettingManager {

    /**
     * Created on first use, so no repository exists until an update call runs.
     */
    private val repository: SettingRepository by lazy {
        SettingRepository.newInstance(null)
    }

    companion object {
        val keyMarketSsetting = "isMarketingPush"

        val keySubscriptionSetting = "isSubscriptionPush"

        val keyExpressSetting = "isExpressPush"

        /**
         * Shared instance whose flags live as long as the process.
         */
        @JvmStatic
        val defaultInstance = NotificationSettingManager()


    }

    fun setPushSettings(marketPush: Boolean, subscribePush: Boolean, expressPush: Boolean) {
        isSettingMarketOn = marketPush
        isSettingSubscriptionOn = subscribePush
        isSettingExpressOn = expressPush
    }

    fun openSubscription(callback: ResultCallback<EmptyResult>) {
        repository.updateUserSetting(keySubscriptionSetting, true, callback)
    }

    fun openSettings(market: Boolean, express: Boolean, subscription: Boolean, callback: ResultCallback<EmptyResult>?) {

        // Example: market=true, express=false, subscription=true sends isMarketingPush and
        // isSubscriptionPush; all false sends an empty list.
        val list = ArrayList<String>()
        if (market) {
            list.add(keyMarketSsetting)
        }

        if (express) {
            list.add(keyExpressSetting)
        }

        if (subscription) {
            list.add(keySubscriptionSetting)
        }

        repository.updateUserSettings(list, true) {

            // Mark the opened settings as on only when the request succeeded
            if (it.success) {
                if (market) {
                    isSettingMarketOn = true
                }

                if (express) {
                    isSettingExpressOn = true
                }

                if (subscription) {
                    isSettingSubscriptionOn = true
                }
            }
            callback?.callback(it)
        }
    }

    /**
     * Stays false until setPushSettings or a successful openSettings changes it.
     */
    var isSettingMarketOn: Boolean = false

    var isSettingSubscriptionOn: Boolean = false

    var isSettingExpressOn: Boolean = false

}

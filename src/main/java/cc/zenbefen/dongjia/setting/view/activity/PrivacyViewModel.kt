/*
 * Turns SettingRepository's callback calls into suspend functions for the privacy screen. Each
 * call suspends in suspendCoroutine until the repository invokes its ResultCallback, then resumes
 * with that Result2. Fetched settings are also published to settingLiveData.
 */
package cc.zenbefen.dongjia.setting.view.activity

import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.setting.datamodel.PrivilegeConfig
import cc.zenbefen.dongjia.setting.api.SettingRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PrivacyViewModel: RequestViewModel() {

    val repository: SettingRepository by lazy {
        // Built on first use and handed this view model's disposables.
        SettingRepository.newInstance(disposables)
    }

    val settingLiveData = MutableLiveData<Result2<PrivilegeConfig>>()

    suspend fun setPersonalRecommendCheck(isChecked:Boolean): Result2<EmptyResult> {
       // The repository receives this key string unchanged, together with the boolean.
       return updateUserSetting("isPersonalizeRecommend",isChecked)
    }

    // The result is delivered through settingLiveData and also returned to the caller
    suspend fun getUserSetting(): Result2<PrivilegeConfig> = suspendCoroutine {continuation ->
        repository.fetchUserSetting(object : ResultCallback<PrivilegeConfig> {
            override fun callback(resp: Result2<PrivilegeConfig>) {
                // Setting value directly rather than postValue must happen on the main thread.
                settingLiveData.value = resp
                continuation.resume(resp)
            }
        })
    }

    suspend fun updateUserSetting(key:String,value:Any): Result2<EmptyResult> = suspendCoroutine {
            // The caller stays suspended until the repository invokes this callback.
            continuation -> repository.updateUserSetting(key, value, ResultCallback { resp -> continuation.resume(resp) })
    }
}

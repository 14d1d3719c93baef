/*
 * Fetches the live homepage configuration by suspending on a repository callback, and caches the
 * returned tab and waistband lists on this view model. currentTab then resolves tabPosition
 * against the cached tab list.
 */
package cc.zenbefen.dongjia.homepage.living

import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.homepage.datamodel.HomePageConfigurationModel
import cc.zenbefen.dongjia.homepage.datamodel.LivingTabModel
import cc.zenbefen.dongjia.homepage.datamodel.LivingWaistbandModel
import cc.zenbefen.dongjia.homepage.repository.HomepageRepository
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class HomePageLivingViewModelV2 : RequestViewModel() {


    /**
     * Both lists stay null until a fetch succeeds, and a failed fetch leaves the earlier lists in
     * place.
     */
    var waistband: MutableList<LivingWaistbandModel>? = null
    var tab: MutableList<LivingTabModel>? = null

    val repository: HomepageRepository by lazy { HomepageRepository.create(disposables) }

    suspend fun getLiveConfigurationTab() : Result2<HomePageConfigurationModel> = suspendCoroutine{
        var continuation = it

        repository.fetchHomeInfo(object : ResultCallback<HomePageConfigurationModel>{
            override fun callback(response: Result2<HomePageConfigurationModel>) {
                if (response.success){
                    tab = response.data.tab
                    waistband = response.data.waistband
                }
                continuation.resume(response)
            }
        })

    }


    /**
     * -1 means no tab is selected, and currentTab yields null for it.
     */
    var tabPosition = -1
    val currentTab: LivingTabModel?
        get(){
            tab?.let{
                val count = it.size
                // Out-of-range positions give null instead of throwing: with three tabs,
                // tabPosition 3 returns null.
                return if (tabPosition >= 0 && tabPosition < count){
                    it[tabPosition]
                } else {
                    null
                }
            }
            return null
        }

}

/*
 * Loads the shipping-company list, then asks the repository to match a tracking number and
 * publishes the matching company through matchLogisticsLiveData. Results come back through
 * callbacks handled by the private handlers. The isMatching flag lets only one match request run
 * at a time.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel

import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.ordermanager.datamodel.AutoLogistics
import cc.zenbefen.dongjia.ordermanager.datamodel.LogisticCompany
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository

class ShippingViewModel : RequestViewModel() {

    private val repository by lazy { OrderRepository.create(disposables) }
    private val logisticsList = ArrayList<LogisticCompany>()
    val matchLogisticsLiveData = MutableLiveData<LogisticCompany>()
    private var isMatching = false

    fun requestCompanies() {
        repository.getShipCompanies(::handleCompaniesResponse)
    }

    private fun handleCompaniesResponse(result: Result2<List<LogisticCompany>>) {
        if (result.success) {
            // Replaces rather than appends, so repeated loads never duplicate entries; a failed
            // load keeps the old list.
            logisticsList.clear()
            logisticsList.addAll(result.data)
        }
    }

    fun matchLogistic(logisticNo: String) {
        // Calls made while a match is pending or before companies load are dropped, not queued.
        if (!isMatching && logisticsList.isNotEmpty()) {
            isMatching = true
            repository.getAutoLogisticsNo(logisticNo, ::handleMatchResponse)
        }
    }

    private fun handleMatchResponse(result: Result2<AutoLogistics>) {
        if (result.success) {
            var matchLogistic: LogisticCompany? = null
            for (logisticCompany in logisticsList) {
                // If no company has the returned id, nothing is posted.
                if (logisticCompany.id == result.data.id) {
                    matchLogistic = logisticCompany
                    break
                }
            }
            if (matchLogistic != null) {
                matchLogisticsLiveData.postValue(matchLogistic)
            }
        }
        // Cleared on success and failure alike, so later numbers can be matched.
        isMatching = false
    }

}

/*
 * Loads the user's bank cards for a withdrawal screen and keeps one of them selected.
 * requestBankList fetches page 1, updates the selected card and hasBindBank from the response,
 * then posts the response to bankRequestLiveData before resuming the caller. request and
 * requestBankListAsync start that fetch in viewModelScope. isRequestBankSuccess reads the last
 * posted response.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.tradeline.datamodel.BankCard
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WithdrawBankViewModel : RequestViewModel() {
    val bankRequestLiveData = MutableLiveData<Result2<List<BankCard>>>()

    /**
     * Selected card, kept across refreshes; changed through setBank.
     */
    private var _bank: BankCard? = null
    /**
     * True when the last successful fetch held a card with isTlBind set; reset by a failure with
     * error code 0, unchanged by other failures.
     */
    var hasBindBank = false

    private val repository by lazy {
        TradeLineApi.create(disposables)
    }

    fun getBank(): BankCard? {
        return _bank
    }

    fun setBank(bank: BankCard?) {
        _bank = bank
    }

    private fun findActivateBank(bankList: List<BankCard>): Boolean {
        for (item in bankList) {
            if (item.isTlBind) return true
        }
        return false
    }

    /**
     * Matches by id, so a refreshed copy of the selected card replaces the old instance.
     */
    private fun findBank(id: String, bankList: List<BankCard>): BankCard? {
        for (item in bankList) {
            if (item.id == id) {
                return item
            }
        }
        return null
    }

    /**
     * False until a response has been posted; a failure whose error code is 0 also counts, the
     * same case in which requestBankList clears the selection.
     */
    val isRequestBankSuccess: Boolean
        get() {
            return bankRequestLiveData.value?.let {
                it.success || it.error.code == 0
            } ?: false
        }

    suspend fun requestBankList(): Result2<List<BankCard>> {
        return suspendCoroutine { continuation ->
            repository.fetchRecordPage(
                1,
                object : ResultCallback<List<BankCard>> {
                    override fun callback(resp: Result2<List<BankCard>>) {
                        if (resp.success) {
                            if (resp.data.isNotEmpty()) {
                                // Example: selected id "b" and new list [a, c] gives no match, so
                                // a is selected; with [a, b] the fresh b is selected.
                                if (getBank() == null) {
                                    // 第一次获取列表时，默认使用第一张银行卡信息
                                    setBank(resp.data[0])
                                } else {
                                    // 每次刷新时，如果上次使用的银行卡仍在，则显示；否则显示第一张银行卡
                                    val stored = findBank(getBank()!!.id, resp.data)
                                    if (stored != null) {
                                        setBank(stored)
                                    } else {
                                        setBank(resp.data[0])
                                    }
                                }
                            } else if (resp.data.isEmpty()) {
                                // Reached only for an empty list, so the selection is cleared.
                                setBank(null)
                            }

                            hasBindBank = findActivateBank(resp.data)
                        } else if (resp.error.code == 0) {
                            setBank(null)
                            hasBindBank = false
                        }

                        // LiveData.setValue must run on the main thread, so this callback is
                        // expected there.
                        bankRequestLiveData.value = resp
                        // Posted before resuming, so observers and isRequestBankSuccess already
                        // see this response when the caller continues.
                        continuation.resume(resp)
                    }
                }
            )
        }
    }

    /**
     * The returned result is discarded; callers read it from bankRequestLiveData.
     */
    fun requestBankListAsync() {
        viewModelScope.launch {
            requestBankList()
        }
    }

    fun request() {
        requestBankListAsync()
    }
}

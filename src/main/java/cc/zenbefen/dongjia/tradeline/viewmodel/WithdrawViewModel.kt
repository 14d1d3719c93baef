/*
 * Backs the withdraw flow with TradeLineApi calls. The balance fetch is bridged into a coroutine,
 * so callers can await the result, and each response is also posted to LiveData for observers. The
 * deposit balance id goes only to LiveData. The two cash-out methods differ only in the integer
 * passed to requestCashOut and hand the result straight to the caller's callback.
 */
package cc.zenbefen.dongjia.tradeline.viewmodel

import androidx.lifecycle.viewModelScope
import cc.zenbefen.dongjia.basenew.BaseViewModel
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.lib.livedata.SafeLiveData
import cc.zenbefen.dongjia.tradeline.datamodel.CashOutInfo
import cc.zenbefen.dongjia.tradeline.datamodel.BalanceRef
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WithdrawViewModel : BaseViewModel() {
    /**
     * Built with the base class's disposables, so it shares that container with the view model.
     */
    private val repository: TradeLineApi = TradeLineApi.create(disposables)

    // 账户余额
    var accountBalance: CashOutInfo? = null
        /**
         * Written only on a successful response, so a failed fetch keeps the previous balance.
         */
        private set
    @JvmField
    val accountBalanceResponse: SafeLiveData<Result2<CashOutInfo>> = SafeLiveData()

    @JvmField
    val depositPrePayResponse: SafeLiveData<Result2<BalanceRef>> = SafeLiveData()

    /**
     * 获取账户信息
     */
    suspend fun requestAccountBalance(): Result2<CashOutInfo> = suspendCoroutine { cont ->
        repository.fetchOverview(object: ResultCallback<CashOutInfo> {
            override fun callback(response: Result2<CashOutInfo>) {
                if (response.success) accountBalance = response.data
                // Observers are updated before the suspended caller resumes. If this callback
                // fired twice, the second resume would throw IllegalStateException.
                accountBalanceResponse.value = response
                cont.resume(response)
            }
        })
    }

    /**
     * Fire-and-forget: the result reaches observers only through accountBalanceResponse, and the
     * coroutine ends when viewModelScope is cancelled.
     */
    fun requestAccountBalanceAsync() {
        viewModelScope.launch {
            requestAccountBalance()
        }
    }

    /**
     * 获取钱包账户的BalanceId
     */
    fun requestDepositBalanceId() {
        repository.fetchAccountInfo(object: ResultCallback<BalanceRef> {
            override fun callback(response: Result2<BalanceRef>) {
                // Posted whether or not the request succeeded, so observers must check success
                // themselves.
                depositPrePayResponse.value = response
            }
        })
    }

    fun financialGetCashFast(bankId: String?, amount: Long, verificationCode: String?, callback: ResultCallback<EmptyResult?>?) {
        repository.requestCashOut(bankId, amount, verificationCode, 2, callback)
    }

    fun financialGetCashHistory(bankId: String?, amount: Long, verificationCode: String?, callback: ResultCallback<EmptyResult?>?) {
        repository.requestCashOut(bankId, amount, verificationCode, 1, callback)
    }
}

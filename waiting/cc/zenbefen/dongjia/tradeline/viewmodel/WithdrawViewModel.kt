package cc.zenbefen.dongjia.tradeline.viewmodel

import androidx.lifecycle.viewModelScope
import cc.zenbefen.dongjia.basenew.BaseViewModel
import cc.zenbefen.dongjia.httpnew.api.Callback
import cc.zenbefen.dongjia.httpnew.api.DJVoid
import cc.zenbefen.dongjia.httpnew.api.Response
import cc.zenbefen.dongjia.lib.livedata.SafeLiveData
import cc.zenbefen.dongjia.tradeline.datamodel.AccountBalanceBean
import cc.zenbefen.dongjia.tradeline.datamodel.PrePayDepositBean
import cc.zenbefen.dongjia.tradeline.repository.TradeLineRepository
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WithdrawViewModel : BaseViewModel() {
    private val repository: TradeLineRepository = TradeLineRepository.newInstance(composite)

    // 账户余额
    var accountBalance: AccountBalanceBean? = null
        private set
    @JvmField
    val accountBalanceResponse: SafeLiveData<Response<AccountBalanceBean>> = SafeLiveData()

    @JvmField
    val depositPrePayResponse: SafeLiveData<Response<PrePayDepositBean>> = SafeLiveData()

    /**
     * 获取账户信息
     */
    suspend fun requestAccountBalance(): Response<AccountBalanceBean> = suspendCoroutine { cont ->
        repository.fetchOverview(object: Callback<AccountBalanceBean> {
            override fun callback(response: Response<AccountBalanceBean>) {
                // A failed response leaves accountBalance at its previous value. The failed
                // response is still posted to accountBalanceResponse.
                if (response.success) accountBalance = response.data
                accountBalanceResponse.value = response
                // If the callback never fires, the caller stays suspended. It must fire only once,
                // because resuming a continuation twice throws IllegalStateException.
                cont.resume(response)
            }
        })
    }

    fun requestAccountBalanceAsync() {
        // The result comes back through accountBalanceResponse, and the return value is dropped.
        // The request is cancelled with viewModelScope when the ViewModel is cleared.
        viewModelScope.launch {
            requestAccountBalance()
        }
    }

    /**
     * 获取钱包账户的BalanceId
     */
    fun requestDepositBalanceId() {
        repository.fetchAccountInfo(object: Callback<PrePayDepositBean> {
            override fun callback(response: Response<PrePayDepositBean>) {
                depositPrePayResponse.value = response
            }
        })
    }

    fun financialGetCashFast(bankId: String?, amount: Long, verificationCode: String?, callback: Callback<DJVoid?>?) {
        // This differs from financialGetCashHistory only in passing 2 rather than 1 to
        // requestCashOut.
        repository.requestCashOut(bankId, amount, verificationCode, 2, callback)
    }

    fun financialGetCashHistory(bankId: String?, amount: Long, verificationCode: String?, callback: Callback<DJVoid?>?) {
        repository.requestCashOut(bankId, amount, verificationCode, 1, callback)
    }
}

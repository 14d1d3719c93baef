/*
 * Keeps a local list of the user's bank cards for a selection screen. requestBankList fetches page
 * 1 through TradeLineApi and, only on success, replaces bankList, which findBindCard then scans.
 * deleteBank sends a card's id with the session user's nature through updateNature. Both suspend
 * functions wrap the callback API with suspendCoroutine.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment

import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.tradeline.datamodel.BankCard
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ChooseTlBankViewModel : RequestViewModel() {
    val bankList = mutableListOf<BankCard>()
    var bankCardId: String? = null

    /**
     * Built on first use, passing the inherited disposables to TradeLineApi.create.
     */
    private val repository: TradeLineApi by lazy {
        TradeLineApi.create(
            disposables
        )
    }

    /**
     * Returns the first card in list order with isTlBind set, or null when none is flagged or the
     * list is empty.
     */
    fun findBindCard(): BankCard? {
        for (bankCard in bankList) {
            if (bankCard.isTlBind) return bankCard
        }
        return null
    }

    suspend fun requestBankList(): Result2<List<BankCard>> {
        return suspendCoroutine { continuation ->
            repository.fetchRecordPage(
                1,
                object : ResultCallback<List<BankCard>> {
                    override fun callback(resp: Result2<List<BankCard>>) {
                        // On failure bankList keeps its previous cards, so findBindCard still sees
                        // them.
                        if (resp.success) {
                            bankList.clear()
                            bankList.addAll(resp.data)
                        }

                        // Resumed on success and on failure alike; the callback must fire only
                        // once, because resuming a suspendCoroutine continuation twice throws.
                        continuation.resume(resp)
                    }
                }
            )
        }
    }

    suspend fun deleteBank(bank: BankCard): Result2<EmptyResult> {
        return suspendCoroutine { continuation ->
            val nature = UserSession.INSTANCE.userInfo.nature
            repository.updateNature(
                bank.id,
                nature,
                ResultCallback<EmptyResult> { resp ->
                    continuation.resume(resp)
                }
            )
        }
    }
}

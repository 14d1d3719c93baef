/*
 * Backs a bank-card form: it stores the bank, branch and region the UI picks, caches the user's
 * craftsman info and exposes fields read from that cache. Each network method wraps a
 * callback-based repository call in a coroutine and resumes with the Result2 the callback
 * delivers, so a caller can await it in sequence. Only requestCraftsInfo fills the cache, so until
 * it succeeds the info getters return null, isTlRegister returns false and setTlRegister does
 * nothing. The account-type flags are read from UserSession on every access, so they follow any
 * change to the session user.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment

import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.tradeline.datamodel.Bank
import cc.zenbefen.dongjia.tradeline.datamodel.BankCardDetailBean
import cc.zenbefen.dongjia.tradeline.datamodel.CraftsInfoBean
import cc.zenbefen.dongjia.tradeline.datamodel.Region
import cc.zenbefen.dongjia.tradeline.datamodel.SubBank
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AddBankViewModel : RequestViewModel() {
    /**
     * Built lazily on the first network call, using the disposables inherited from
     * RequestViewModel.
     */
    private val repository by lazy { TradeLineApi.create(disposables) }
    /**
     * These three selections are set from outside; the shown code only stores them.
     */
    var bank: Bank? = null
    var subbank: SubBank? = null
    var mSelectRegion: Region? = null
    /**
     * Written only by requestCraftsInfo on a successful response, so a failed refresh keeps the
     * previous value.
     */
    private var craftsInfoBean: CraftsInfoBean? = null
    val businessCode: String?
        get() = craftsInfoBean?.businessCode
    val companyName: String?
        get() = craftsInfoBean?.companyName

    val isCompany: Boolean
        get() = UserSession.INSTANCE.userInfo.isCompany()
    val isGeRen: Boolean
        get() = UserSession.INSTANCE.userInfo.isGeRen()
    val isGeTiGongShang: Boolean
        get() = UserSession.INSTANCE.userInfo.isGeTiGongShangHu()

    // First image of the list, or null when the list is missing or empty
    val picIdCard: String?
        get() {
            craftsInfoBean?.let {
                if (!it.picListIdCard.isNullOrEmpty()) {
                    return it.picListIdCard!![0]
                }
            }
            return null
        }
    /**
     * Same rule as picIdCard, applied to the licence images.
     */
    val picLicense: String?
        get() {
            craftsInfoBean?.let {
                if (!it.picListLicence.isNullOrEmpty()) {
                    return it.picListLicence!![0]
                }
            }
            return null
        }
    val idCard: String?
        get() = craftsInfoBean?.idCard
    val legalmen: String?
        get() = craftsInfoBean?.legalmen
    /**
     * takeIf turns an empty list into null, so callers only need a null check, for example an
     * empty list gives null rather than [].
     */
    val picListIdCard: List<String>?
        get() = craftsInfoBean?.picListIdCard?.takeIf { it.isNotEmpty() }
    val picListLicence: List<String>?
        get() = craftsInfoBean?.picListLicence?.takeIf { it.isNotEmpty() }

    fun isTlRegister(): Boolean {
        // Only the value 1 counts as registered; a null cache or any other number gives false.
        return craftsInfoBean?.isRegister == 1
    }

    fun setTlRegister(isRegister: Boolean) {
        // Changes only the cached bean and sends nothing to the server.
        craftsInfoBean?.isRegister = if (isRegister) 1 else 0
    }

    /*
       nature： 账户性质
        bankPhone: 银行预留手机号
        cardNo: 卡号
        identityNo: 身份证号
        accountName: 账户名
        branchCode: 支行code
        bankId: 银行ID
        branchId: 支行ID
        regionCode: 地区code
   */
    suspend fun bindBankCard(
        nature: Int,
        bankPhone: String,
        cardNo: String,
        identityNo: String,
        accountName: String,
        branchCode: String,
        bankId: Long,
        branchId: Long,
        regionCode: Int
    ): Result2<EmptyResult> {
        // suspendCoroutine does not react to cancellation, so the caller stays suspended until the
        // callback resumes it.
        return suspendCoroutine {
            repository.addBankCard(nature, bankPhone, cardNo, identityNo, accountName, branchCode, bankId, branchId, regionCode, object : ResultCallback<EmptyResult> {
                override fun callback(resp: Result2<EmptyResult>) {
                    it.resume(resp)
                }
            })
        }
    }

    /*
       id: 修改的银行卡ID
       nature： 账户性质
        bankPhone: 银行预留手机号
        cardNo: 卡号
        identityNo: 身份证号
        accountName: 账户名
        bankId: 银行ID
        branchId: 支行ID
        regionCode: 地区code
   */
    suspend fun activateBank(
        id: Long,
        nature: Int,
        bankPhone: String?,
        cardNo: String,
        identityNo: String,
        accountName: String,
        bankId: Long,
        branchId: Long,
        regionCode: Int
    ): Result2<EmptyResult> {
        // Updates the existing card with this id; unlike bindBankCard it takes no branch code, and
        // bankPhone may be null.
        return suspendCoroutine {
            repository.updateBankCard(id, nature, bankPhone, cardNo, identityNo, accountName, bankId, branchId, regionCode, object : ResultCallback<EmptyResult> {
                override fun callback(resp: Result2<EmptyResult>) {
                    it.resume(resp)
                }
            })
        }
    }

    suspend fun requestBankCardDetail(id: Long): Result2<BankCardDetailBean> {
        // Cancellable, so cancelling the caller ends the wait at once, and a later resume from the
        // callback is ignored.
        return suspendCancellableCoroutine {
            repository.fetchCardInfo(id, object : ResultCallback<BankCardDetailBean> {
                override fun callback(resp: Result2<BankCardDetailBean>) {
                    it.resume(resp)
                }
            })
        }
    }

    suspend fun registerTlAccount(): Result2<EmptyResult> {
        return suspendCoroutine {
            // The uid is read from the session when the call is made.
            repository.registerCraftsman(UserSession.INSTANCE.userInfo.uid, object : ResultCallback<EmptyResult> {
                override fun callback(resp: Result2<EmptyResult>) {
                    it.resume(resp)
                }
            })
        }
    }

    suspend fun requestCraftsInfo(): Result2<CraftsInfoBean> {
        return suspendCancellableCoroutine {
            repository.fetchUserInfo(UserSession.INSTANCE.userInfo.uid, object : ResultCallback<CraftsInfoBean> {
                override fun callback(resp: Result2<CraftsInfoBean>) {
                    // The cache is replaced only on success, so getters keep showing the last good
                    // data after a failed request.
                    if (resp.success) {
                        craftsInfoBean = resp.data
                    }
                    it.resume(resp)
                }
            })
        }
    }
}

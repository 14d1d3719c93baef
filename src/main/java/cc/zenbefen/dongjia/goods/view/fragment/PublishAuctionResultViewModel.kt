/*
 * Supplies the auction-publish result screen with the current draft and a suspend call that turns
 * a draft into a template through GoodsApi.
 */
package cc.zenbefen.dongjia.goods.view.fragment

import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.datamodel.CreateTemplateRequest
import cc.zenbefen.dongjia.goods.model.DraftData
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.httpnew.response.Result2
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PublishAuctionResultViewModel : RequestViewModel() {
    /**
     * Re-read from DraftData.getDraft() on every access, so it can change or become null between
     * reads.
     */
    val draft: DraftData?
        get() = DraftData.getDraft()
    /**
     * Built on first use and tied to the inherited disposables, so its requests share the view
     * model's cleanup.
     */
    val repository: GoodsApi by lazy { GoodsApi.create(disposables) }
    var removeDraft = true
    suspend fun createTemplate(
        name: String,
        draft: DraftData
    ): Result2<Long?> = suspendCoroutine { c ->
        repository.createDraftId(
            CreateTemplateRequest(
                draft.attributeValueList,
                draft.categoryId,
                name
            )
        ) {
            // The callback must fire exactly once: suspendCoroutine throws on a second resume and
            // stays suspended if never called.
            c.resume(it)
        }

    }
}

/*
 * Wraps callback-based GoodsApi calls for publish sessions in suspend functions, each resuming
 * with the Result2 its callback delivers. Only request reads and changes the shared page counter,
 * so list loads should go through it.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity

import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.model.publish.PublishSessionApproveResp
import cc.zenbefen.dongjia.goods.model.publish.SessionListResp
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.httpnew.response.EmptyResult
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PublishSessionListFragmentViewModel : RequestViewModel() {

    val repository: GoodsApi by lazy {
        GoodsApi.create(disposables)
    }

    /**
     * Last page asked for; from 0, a first non-refresh load also asks for page 1.
     */
    var page = 0

    /**
     * With page at 2, a load asks for page 3 of LIMIT items; a refresh always asks for page 1.
     */
    suspend fun request(type: Int, refresh: Boolean) = suspendCoroutine<Result2<SessionListResp>> {
        if (refresh) {
            page = 1
        } else {
            page++
        }
        repository.getMyItemList(page, type, UserSession.INSTANCE.getUserInfo().uid, LIMIT, object : ResultCallback<SessionListResp> {
            override fun callback(resp: Result2<SessionListResp>) {
                // A failed next page is asked for again by the following load.
                if (!refresh && !resp.success) page--
                it.resume(resp)
            }
        })
    }

    suspend fun deleteSession(session: SessionListResp.SessionListItem) = suspendCoroutine<Result2<EmptyResult>> {
        // A null id is sent as 0 rather than skipping the call.
        repository.cancelSession(session.id ?: 0L, object : ResultCallback<EmptyResult> {
            override fun callback(resp: Result2<EmptyResult>) {
                it.resume(resp)
            }
        })
    }

    /**
     * If the caller is cancelled first, the later resume is ignored, but the API call keeps
     * running, since no cancellation handler is registered.
     */
    suspend fun requestSessionApproveList(session: SessionListResp.SessionListItem) = suspendCancellableCoroutine<Result2<PublishSessionApproveResp>> {
        repository.getSessionInfo(session.id ?: 0L, object : ResultCallback<PublishSessionApproveResp> {
            override fun callback(resp: Result2<PublishSessionApproveResp>) {
                it.resume(resp)
            }
        })
    }

    suspend fun submitSessionApprove(session: SessionListResp.SessionListItem) = suspendCancellableCoroutine<Result2<EmptyResult>> {
        repository.confirmSession(session.id ?: 0L, object : ResultCallback<EmptyResult> {
            override fun callback(resp: Result2<EmptyResult>) {
                it.resume(resp)
            }
        })
    }

    companion object {
        /**
         * Page size sent with every list request.
         */
        const val LIMIT = 20
    }
}

/*
 * Holds the auction session state for a screen. requestSessionInfo loads the sessions for an item,
 * stores them in sessionInfoBean and publishes them. switchSessionAuction loads price info for
 * another item in the session and, on success, makes that item current. Both paths choose the
 * current session by matching itemId. updateCurrentSessionItemPrice patches the current session in
 * place and emits it on a separate LiveData. Values are set with LiveData's value setter, which
 * must run on the main thread.
 */
package cc.zenbefen.dongjia.scene.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.BaseViewModel
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.rose.EventTracker
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail
import cc.zenbefen.dongjia.scene.datamodel.SessionInfoBean
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository

class AuctionSessionViewModel : BaseViewModel() {
    private val repository = SceneApiRepository.create(disposables)
    private val _sessionInfoLiveData = MutableLiveData<SessionInfoBean?>()
    val sessionInfoLiveData: LiveData<SessionInfoBean?> = _sessionInfoLiveData

    private val _sessionUpdateLiveData = MutableLiveData<SessionInfoBean?>()
    val sessionUpdateLiveData: LiveData<SessionInfoBean?> = _sessionUpdateLiveData

    private val _switchAuctionLiveData = MutableLiveData<Result2<AuctionDetail>>()
    val switchAuctionLiveData: LiveData<Result2<AuctionDetail>> = _switchAuctionLiveData

    /**
     * 当前场次
     */
    var sessionInfoBean: SessionInfoBean? = null

    /**
     * Checked against SOURCE_TYPE_SESSION_LIST when a load succeeds, so it must be set before
     * requestSessionInfo.
     */
    var sourceType = 0

    /**
     * 是否有场次（可多个）
     */
    fun hasSessions(): Boolean {
        val bean = sessionInfoBean
        // A session that is loaded but has ended counts as no session.
        return bean != null && !bean.isEnded
    }

    /**
     * 请求场次信息
     *
     * @param itemId 场次下的当前itemId
     * @param sessionId 当前场次id
     */
    fun requestSessionInfo(itemId: Long, sessionId: Long) {
        repository.loadSessionItemInfo(itemId, sessionId) {
            onSessionInfoLoaded(itemId, it)
        }
    }

    /**
     * 场次信息加载完成
     */
    private fun onSessionInfoLoaded(itemId: Long, result: Result2<SessionInfoBean>) {
        if (result.isSuccess) {
            val body = result.data
            val sessions = body.sessions
            // A successful response with null or empty sessions is ignored: the previous bean
            // stays and nothing is emitted.
            if (sessions != null && sessions.isNotEmpty()) {
                // For example, sourceType 1 sets isFromSessionList to true, while the default 0 or
                // any other value sets it to false.
                body.isFromSessionList = SOURCE_TYPE_SESSION_LIST == sourceType
                sessionInfoBean = body
                // The current session is picked before publishing, so observers see the matching
                // item.
                updateCurrentAuctionItem(itemId)
                _sessionInfoLiveData.value = sessionInfoBean
            }
        } else {
            // On failure the last good bean, if there is one, is emitted again.
            sessionInfoBean?.let {
                _sessionInfoLiveData.value = it
            }
        }
        // The display event is sent whenever the stored bean has sessions and showEntry is set,
        // even after a failed reload that emitted an older bean.
        sessionInfoBean?.sessions?.let { sessions ->
            if (sessions.isNotEmpty()) {
                sessionInfoBean?.let { session ->
                    if (session.showEntry) {
                        EventTracker.create().setPageName("display")
                                .addProperty("component_type", "btn_session_entry")
                                .send()
                    }
                }
            }
        }
    }

    /**
     * Drops calls to switchSessionAuction while a request is in flight.
     */
    private var isLoadingAuctionDetail = false

    /**
     * 切换场次拍卖详情
     */
    fun switchSessionAuction(itemId: Long) {
        if (isLoadingAuctionDetail) {
            return
        }
        isLoadingAuctionDetail = true
        repository.loadItemPriceInfo(itemId) {
            onSwitchAuctionResponse(itemId, it)
        }
    }

    /**
     * 拍卖详情加载完成
     */
    private fun onSwitchAuctionResponse(itemId: Long, result: Result2<AuctionDetail>) {
        if (result.isSuccess) {
            updateCurrentAuctionItem(itemId)
        }
        // The result is emitted on success and on failure, and the flag is reset afterwards so the
        // next switch can go through.
        _switchAuctionLiveData.value = result
        isLoadingAuctionDetail = false
    }

    private fun updateCurrentAuctionItem(itemId: Long) {
        val sessions = sessionInfoBean?.sessions ?: return
        // If several sessions share the itemId, the first one wins; if none match, currentSession
        // stays unchanged.
        val mCurrentSessions = sessions.filter { it.itemId == itemId }
        if (mCurrentSessions.isNotEmpty()) {
            sessionInfoBean?.currentSession = mCurrentSessions.first()
        }
    }

    /**
     * 更新场次当前商品价格|状态
     */
    fun updateCurrentSessionItemPrice(itemId: Long, price: Long, status: Int) {
        sessionInfoBean?.currentSession?.let {
            // For example, if the current itemId is 42, an update for 42 changes price and status,
            // while an update for 7 does nothing.
            if (itemId == it.itemId) {
                it.price = price
                it.status = status
                _sessionUpdateLiveData.value = sessionInfoBean
            }
        }
    }

    companion object {
        /**
         * 从场次列表页进入
         */
        private const val SOURCE_TYPE_SESSION_LIST = 1
    }
}

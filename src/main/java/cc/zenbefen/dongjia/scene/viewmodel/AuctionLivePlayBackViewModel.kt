/*
 * Loads a live auction playback's details and the follow state of its owner, and publishes them
 * through LiveData, with error text going to toastLiveData. The playback must load first, because
 * uid comes from its owner and both follow methods return early while uid is 0. getFollowStatus
 * publishes a fresh follow model from the user service, and followCraftsman later edits that model
 * in place.
 */
package cc.zenbefen.dongjia.scene.viewmodel

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.scene.datamodel.AuctionLivePlaybackBean
import cc.zenbefen.dongjia.scene.datamodel.FollowStatusModel
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository
import cc.zenbefen.dongjia.service.UserService

class AuctionLivePlayBackViewModel : RequestViewModel() {

    /**
     * Created on first use with the inherited disposables, so repository requests share this view
     * model's disposal.
     */
    private val repository by lazy {
        SceneApiRepository.create(disposables)
    }

    private val _playBackInfoLiveData = MutableLiveData<AuctionLivePlaybackBean>()
    val playBackInfoLiveData: LiveData<AuctionLivePlaybackBean> = _playBackInfoLiveData
    private val _followStatusLiveData = MutableLiveData<FollowStatusModel>()
    val followStatusLiveData: LiveData<FollowStatusModel> = _followStatusLiveData
    val toastLiveData = MutableLiveData<String?>()

    /**
     * Falls back to 0 when no playback has loaded or its owner is null.
     */
    val uid: Long
        get() = _playBackInfoLiveData.value?.owner?.uid ?: 0L

    fun getAuctionLivePlayBackInfo(sessionId: Long) {
        repository.loadCraftsUserInfo(sessionId) { result ->
            if (result.success) {
                _playBackInfoLiveData.value = result.data
            } else {
                toastLiveData.value = result.error.message
            }
        }
    }

    //获取关注状态
    fun getFollowStatus(activity: Activity) {
        if (uid <= 0) {
            return
        }
        // Viewing your own playback shows "已关注" at once; with no return, the service reply still
        // arrives and replaces it.
        if (UserSession.INSTANCE.isCurrentUser(uid)) {
            val info = FollowStatusModel().apply {
                flag = true
                text = "已关注"
            }
            _followStatusLiveData.value = info
        }
        ServiceFactory.create(UserService::class.java).getFollowStatus(
                activity, uid) { bundle: Bundle ->
            val info = FollowStatusModel().apply {
                flag = bundle.getBoolean("followed", false)
                // flag is already set on the line above, so the fallback text matches the followed
                // state.
                text = bundle.getString("buttonText", if (flag) "已关注" else "关注")
            }
            _followStatusLiveData.value = info
        }
    }

    //关注工匠
    fun followCraftsman(activity: Activity) {
        if (uid <= 0) {
            return
        }
        ServiceFactory.create(UserService::class.java)
                .followUser(activity, uid, true,
                        { bundle: Bundle ->
                            _followStatusLiveData.value?.let {
                                it.flag = true
                                it.text = "已关注"
                                _followStatusLiveData.value = it
                            }
                        },
                        { bundle: Bundle ->
                            toastLiveData.value = bundle.getString("errorMsg")
                        })
    }
}

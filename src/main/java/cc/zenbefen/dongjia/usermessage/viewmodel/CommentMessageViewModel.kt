/*
 * Keeps the current user's list of comment-reply messages, seeded from a local MMKV cache and
 * extended with replies fetched through NotifyApi. The init block loads the cache first, so
 * requestNewMessageList adds newer replies in front of the cached ones. Every change to the list
 * rewrites the cache and is pushed to observers. The same dataList instance is both public and
 * posted to listLiveData, so observers see in-place changes. Deletions report the removed position
 * separately through messageDeleteLiveData.
 */
package cc.zenbefen.dongjia.usermessage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.BaseViewModel
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.usermessage.datamodel.CommentMessageBean
import cc.zenbefen.dongjia.usermessage.api.NotifyApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CommentMessageViewModel : BaseViewModel() {

    private val repository = NotifyApi.create(disposables)

    val dataList: MutableList<CommentMessageBean> = mutableListOf()

    /**
     * Lazy, so the user's uid is read on first cache access, which already happens during init
     * through readCache.
     */
    private val userMMKV: MMKV by lazy { getCacheMMkv() }

    private val mutableListLiveData = MutableLiveData<List<CommentMessageBean>>()
    val listLiveData: LiveData<List<CommentMessageBean>> = mutableListLiveData

    private val mutableDeleteLiveData = MutableLiveData<Int>()
    val messageDeleteLiveData: LiveData<Int> = mutableDeleteLiveData

    init {
        readCache()?.let { datas ->
            dataList.addAll(datas)
            // datas holds the same objects that are now in dataList, so this marks the displayed
            // items as enabled.
            datas.map {
                it.isEnabled = true
            }
            mutableListLiveData.value = dataList
        }
    }

    companion object {
        private const val MMKV_KEY_CACHE = "mmkv_comment_key"

        private const val MAX_CACHE_SIZE = 50
    }

    private fun getCacheMMkv(): MMKV {
        return MMKV.mmkvWithID("user_${UserSession.INSTANCE.getUserInfo().uid}")
    }

    fun requestNewMessageList() {
        repository.loadReplies {
            onNewMessagesResult(it)
        }
    }

    private fun onNewMessagesResult(result: Result2<List<CommentMessageBean>>) {
        // On failure or an empty batch the list is unchanged, but it is still re-posted below, so
        // observers get a callback for every request.
        if (result.success && result.data.isNotEmpty()) {
            // Inserting at index 0 keeps the newest first, so the 50-item trim in saveToCache
            // keeps the newest; for example, 10 new onto 45 cached gives 55, and the first 50 are
            // cached.
            dataList.addAll(0, result.data)
            saveToCache(dataList)
        }
        mutableListLiveData.value = dataList
    }

    /**
     * 把最新的一批留言，存储到缓存，用于下次进入页面展示
     */
    private fun saveToCache(screenedList: List<CommentMessageBean>) {
        val list = if (screenedList.size > MAX_CACHE_SIZE) {
            screenedList.subList(0, MAX_CACHE_SIZE)
        } else {
            screenedList
        }
        userMMKV.encode(MMKV_KEY_CACHE, Gson().toJson(list))
    }

    private fun readCache(): List<CommentMessageBean>? {
        val oldCache = readOldCache()
        // A cache left in the shared default MMKV store is moved into the per-user store, then
        // removed there so the move happens only once.
        if (oldCache != null && oldCache.isNotEmpty()) {
            MMKV.defaultMMKV().removeValueForKey(MMKV_KEY_CACHE)
            saveToCache(oldCache)
            return oldCache
        }
        val json = userMMKV.decodeString(MMKV_KEY_CACHE)
        if (json.isNullOrEmpty()) {
            return null
        }
        try {
            return Gson().fromJson<List<CommentMessageBean>>(
                json,
                object : TypeToken<List<CommentMessageBean>>() {}.type
            )
        } catch (e: Exception) {
            // Unparseable JSON is treated the same as having no cache.
            return null
        }
    }

    private fun readOldCache(): List<CommentMessageBean>? {
        val json = MMKV.defaultMMKV().decodeString(MMKV_KEY_CACHE)
        if (json.isNullOrEmpty()) {
            return null
        }
        try {
            return Gson().fromJson<List<CommentMessageBean>>(
                json,
                object : TypeToken<List<CommentMessageBean>>() {}.type
            )
        } catch (e: Exception) {
            return null
        }
    }

    fun deleteMessage(bean: CommentMessageBean) {
        // The index is taken before removal so observers learn which row disappeared; an absent
        // bean gives -1 and emits nothing, yet the cache is still rewritten.
        val indexOf = dataList.indexOf(bean)
        dataList.remove(bean)
        saveToCache(dataList)
        if (indexOf >= 0) {
            mutableDeleteLiveData.value = indexOf
        }
    }

    /**
     * Bridges the callback API into a coroutine; the callback's result resumes the suspended
     * caller.
     */
    suspend fun checkReplyIsValid(rid: Long): Result2<Boolean> = suspendCoroutine { continuation ->
        repository.validateReply(rid) {
            continuation.resume(it)
        }
    }
}

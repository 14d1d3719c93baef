/*
 * Keeps the current user's praise message list and mirrors it into a per-user MMKV JSON cache. On
 * creation, readCache first moves any list stored in the default MMKV store into the user's store,
 * then the list is published through listLiveData. New server items go to the front, and only the
 * first fifty are cached. Deletions emit the removed position through messageDeleteLiveData.
 */
package cc.zenbefen.dongjia.usermessage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.BaseViewModel
import cc.zenbefen.dongjia.usermessage.datamodel.PraiseMessageBean
import cc.zenbefen.dongjia.usermessage.api.NotifyApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

class PraiseMessageViewModel : BaseViewModel() {

    private val repository = NotifyApi.create(disposables)

    val dataList = mutableListOf<PraiseMessageBean>()

    /**
     * The uid is read once, on first access, and readCache makes that access during init, so the
     * store is fixed for this ViewModel's lifetime.
     */
    private val userMMKV by lazy { getCacheMMkv() }

    private val _listLiveData = MutableLiveData<List<PraiseMessageBean>>()
    val listLiveData: LiveData<List<PraiseMessageBean>> = _listLiveData

    private val _messageDeleteLiveData = MutableLiveData<Int>()
    val messageDeleteLiveData: LiveData<Int> = _messageDeleteLiveData

    init {
        readCache()?.let {
            dataList.addAll(it)
            // These are the same objects now held by dataList, so setting the flag after addAll
            // still changes the published list.
            it.forEach { bean ->
                bean.isEnabled = true
            }
            _listLiveData.value = dataList
        }
    }

    // Per-user cache storage
    private fun getCacheMMkv(): MMKV {
        return MMKV.mmkvWithID("user_${UserSession.INSTANCE.userInfo.uid}")
    }

    fun requestNewMessageList() {
        repository.loadCollects { response ->
            if (response.success && response.data.size > 0) {
                // Prepending keeps the newest items at the front, where they survive the cache
                // cap.
                dataList.addAll(
                    0,
                    response.data
                )
                saveToCache(dataList)
            }
            // This runs even when the call fails or returns nothing, so observers still receive
            // the current list.
            _listLiveData.value = dataList
        }
    }

    fun deleteMessage(bean: PraiseMessageBean) {
        // The index is taken before removal. A bean that is not in the list gives -1, so no event
        // fires, but the cache is still rewritten.
        val index = dataList.indexOf(bean)
        dataList.remove(bean)
        saveToCache(dataList)
        if (index >= 0) {
            _messageDeleteLiveData.value = index
        }
    }

    private fun saveToCache(list: List<PraiseMessageBean>) {
        // With 70 items, for example, only indices 0 to 49 are saved.
        val cacheList = if (list.size > MAX_CACHE_SIZE) list.subList(0, MAX_CACHE_SIZE) else list
        userMMKV.encode(MMKV_KEY_CACHE, Gson().toJson(cacheList))
    }

    private fun readCache(): List<PraiseMessageBean>? {
        // 先从原位置取一下，有的话就迁移过去
        val old = readOldCache()
        if (!old.isNullOrEmpty()) {
            // The old key is removed, so migration happens only once and later reads come from the
            // user store.
            MMKV.defaultMMKV().removeValueForKey(MMKV_KEY_CACHE)
            saveToCache(old)
            return old
        }
        val cacheIndex = userMMKV.decodeString(MMKV_KEY_CACHE)
        return if (cacheIndex.isNullOrEmpty()) null else {
            try {
                return Gson().fromJson<List<PraiseMessageBean>>(
                    cacheIndex,
                    object : TypeToken<List<PraiseMessageBean>>() {}.type
                )
            } catch (e: Exception) {
                // Unparsable JSON is treated as an empty cache.
                null
            }
        }
    }

    private fun readOldCache(): List<PraiseMessageBean>? {
        val cacheIndex = MMKV.defaultMMKV().decodeString(MMKV_KEY_CACHE)
        return if (cacheIndex.isNullOrEmpty()) null else {
            try {
                return Gson().fromJson<List<PraiseMessageBean>>(
                    cacheIndex,
                    object : TypeToken<List<PraiseMessageBean>>() {}.type
                )
            } catch (e: Exception) {
                null
            }
        }
    }

    companion object {
        private const val MMKV_KEY_CACHE = "mmkv_praise_key"

        private const val MAX_CACHE_SIZE = 50
    }
}

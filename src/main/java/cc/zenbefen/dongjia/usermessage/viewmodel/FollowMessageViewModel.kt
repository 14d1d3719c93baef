/*
 * Keeps the current user's follow messages, loading them first from an MMKV cache and then adding
 * new ones from the notify API at the front. At construction, init reads the cache. Any list still
 * stored under the same key in the default MMKV instance is first moved into the user's own
 * instance. requestNewMessageList prepends loaded messages, saves the first 50 as JSON and
 * republishes the whole list. deleteMessage removes an item, rewrites the cache and emits the
 * item's former index.
 */
package cc.zenbefen.dongjia.usermessage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.BaseViewModel
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.usermessage.datamodel.FollowMessageBean
import cc.zenbefen.dongjia.usermessage.api.NotifyApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

class FollowMessageViewModel : BaseViewModel() {

    private val repository = NotifyApi.create(disposables)

    val dataList = mutableListOf<FollowMessageBean>()

    /**
     * The uid is read on first access, which happens during init, so the store stays tied to that
     * user for the life of this view model.
     */
    private val userMMKVLazy: Lazy<MMKV> = lazy { getCacheMMkv() }
    private val userMMKV: MMKV
        get() = userMMKVLazy.value

    private val _listLiveData = MutableLiveData<List<FollowMessageBean>>()
    val listLiveData: LiveData<List<FollowMessageBean>> = _listLiveData

    private val _messageDeleteLiveData = MutableLiveData<Int>()
    val messageDeleteLiveData: LiveData<Int> = _messageDeleteLiveData

    private fun getCacheMMkv(): MMKV {
        val userId = UserSession.INSTANCE.getUserInfo().uid
        return MMKV.mmkvWithID("user_$userId")
    }

    /**
     * This relies on the fields above being initialized first, since initializers and init blocks
     * run in textual order.
     */
    init {
        val cacheData = readCache()
        if (cacheData != null) {
            dataList.addAll(cacheData)
            // These are the same objects just added to dataList, so the flag shows through the
            // published list too.
            cacheData.forEach {
                it.isEnabled = true
            }
            _listLiveData.value = dataList
        }
    }

    fun requestNewMessageList() {
        repository.loadFollows { handleNewMessageList(it) }
    }

    private fun handleNewMessageList(result: Result2<List<FollowMessageBean>>) {
        if (result.success) {
            if (result.data.isNotEmpty()) {
                // New items go first. For example, 3 new on top of 60 held gives 63 in memory, but
                // only the first 50 are cached.
                dataList.addAll(0, result.data)
                saveToCache(dataList)
            }
        }
        // This runs even on failure or an empty result, so observers always receive the current
        // list.
        _listLiveData.value = dataList
    }

    private fun saveToCache(list: List<FollowMessageBean>) {
        // 缓存容量有限，只存前50条
        val cacheList = if (list.size > MAX_CACHE_SIZE) list.subList(0, MAX_CACHE_SIZE) else list
        val cacheJson = Gson().toJson(cacheList)

        userMMKV.encode(MMKV_KEY_CACHE, cacheJson)
    }

    private class ReadCacheTypeToken : TypeToken<List<FollowMessageBean?>?>() {}

    private class ReadOldCacheTypeToken : TypeToken<List<FollowMessageBean?>?>() {}

    private fun readCache(): List<FollowMessageBean>? {
        // 判断是否有旧的的缓存数据，因为旧逻辑是写在DefaultMMKV中的（缓存没有针对用户ID进行区分）
        val cacheFromOld = readOldCache()
        if (cacheFromOld != null && cacheFromOld.isNotEmpty()) {
            // 有旧缓存则迁移到当前用户的缓存中
            MMKV.defaultMMKV().removeValueForKey(MMKV_KEY_CACHE)
            saveToCache(cacheFromOld)
            return cacheFromOld
        }

        val cacheJson = userMMKV.decodeString(MMKV_KEY_CACHE)
        return if (cacheJson.isNullOrEmpty()) {
            null
        } else {
            try {
                Gson().fromJson<List<FollowMessageBean>>(cacheJson, ReadCacheTypeToken().type)
            } catch (e: Exception) {
                // A parse failure is treated as no cache, so init publishes nothing.
                null
            }
        }
    }

    private fun readOldCache(): List<FollowMessageBean>? {
        val cacheJson = MMKV.defaultMMKV().decodeString(MMKV_KEY_CACHE)
        return if (cacheJson.isNullOrEmpty()) {
            null
        } else {
            try {
                Gson().fromJson<List<FollowMessageBean>>(cacheJson, ReadOldCacheTypeToken().type)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun deleteMessage(bean: FollowMessageBean) {
        // The index is taken before removal so observers learn the removed position. If the bean
        // is absent it is -1: no event is emitted, but the cache is still rewritten.
        val index = dataList.indexOf(bean)
        dataList.remove(bean)
        saveToCache(dataList)

        if (index >= 0) {
            _messageDeleteLiveData.value = index
        }
    }

    companion object {
        private const val MAX_CACHE_SIZE = 50
        private const val MMKV_KEY_CACHE = "mmkv_fans_key"
    }


}

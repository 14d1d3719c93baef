/*
 * Tracks the category path a user is browsing as a stack and keeps the three most recent saved
 * paths in MMKV as JSON. The constructor loads that history, push and pop follow navigation, and
 * saveHistory records the current stack at the front of the history. removeHistory deletes an
 * entry and rewrites storage. checkCategoryValidate sends the server check and answers through the
 * callback.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity

import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.datamodel.ReturnPolicyBean
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import cc.zenbefen.dongjia.lib.util.DebugLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

private const val HISTORY_KEY = "crafts_category_history"

class CategoryHistoryViewModel : RequestViewModel() {

    /**
     * Ordered newest first; saveHistory trims it to three entries.
     */
    private val historyList: MutableList<HistoryItem> = ArrayList()

    private val kv by lazy { MMKV.defaultMMKV() }

    /**
     * 已选择的所属分类栈
     */
    val selectCategoryStack: MutableList<ReturnPolicyBean> = ArrayList()

    private val repository: GoodsApi by lazy { GoodsApi.create(disposables) }

    val historyListLiveData: MutableLiveData<List<HistoryItem>> = MutableLiveData()

    init {
        val historyString = kv.decodeString(HISTORY_KEY)
        if (historyString != null) {
            try {
                val data: List<HistoryItem> = Gson().fromJson(historyString, object : TypeToken<List<HistoryItem>>() {}.type)
                historyList.addAll(data)
                // LiveData is only set when stored history exists, so with nothing stored it has
                // no value after init.
                historyListLiveData.value = historyList
            } catch (e: Exception) {
                e.printStackTrace()
                // Unreadable JSON is dropped, so the next launch starts with empty history instead
                // of failing again.
                kv.remove(HISTORY_KEY)
            }
        }
    }

    val isShowHistory: Boolean
        get() = historyList.isNotEmpty()

    /**
     * 将要选择的分类item入栈
     */
    fun push(categoryItem: ReturnPolicyBean) {
        DebugLog.debug(TAG, "push item:${categoryItem.id} ," + categoryItem.name)
        selectCategoryStack.add(categoryItem)
    }

    /**
     * Popping an empty stack does nothing.
     */
    fun pop() {
        if (selectCategoryStack.isNotEmpty()) {
            val removeItem = selectCategoryStack.removeAt(selectCategoryStack.size - 1)
            DebugLog.debug(TAG, "pop item:${removeItem.id},${removeItem.name}")
        }
    }

    /**
     * Ids 5 then 12 give "5,12,"; the trailing comma is harmless because the string is only
     * compared for equality.
     */
    private fun toIds(list: List<ReturnPolicyBean>): String {
        val builder = StringBuilder()
        list.forEach {
            builder.append(it.id)
            builder.append(",")
        }
        return builder.toString()
    }

    private fun findHistory(list: List<ReturnPolicyBean>): HistoryItem? {
        val ids = toIds(list)
        // Paths match only on the same ids in the same order; names are ignored.
        return historyList.firstOrNull { ids == toIds(it.historyStack) }
    }

    fun getSelectNameList(): List<String> {
        val names: MutableList<String> = ArrayList()
        selectCategoryStack.forEach {
            names.add(it.name)
        }
        return names
    }

    fun removeHistory(item: HistoryItem) {
        // Persists the shortened list; historyListLiveData is not updated here.
        historyList.remove(item)
        kv.encode(HISTORY_KEY, Gson().toJson(historyList))
    }

    fun saveHistory() {
        if (selectCategoryStack.isNotEmpty()) {
            val history = findHistory(selectCategoryStack)
            if (history != null) {
                historyList.remove(history)
            }
            // A matching entry is moved to the front as the same object, e.g. [A,B,C] saving B's
            // path gives [B,A,C], while a new path D gives [D,A,B,C], trimmed below to [D,A,B].
            historyList.add(0, history ?: HistoryItem(selectCategoryStack))
            while (historyList.size > 3) {
                historyList.removeAt(historyList.size - 1)
            }
            kv.encode(HISTORY_KEY, Gson().toJson(historyList))
        }
    }

    fun checkCategoryValidate(item: ReturnPolicyBean, callback: ResultCallback<Boolean>) {
        repository.checkCategoryFlag(item.id, callback)
    }

    companion object {
        private const val TAG = "CategoryHistoryViewMode"
    }
}

/*
 * Wraps a Gson-read stack of ReturnPolicyBean entries and derives names and the last entry from
 * it.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity

import cc.zenbefen.dongjia.goods.datamodel.ReturnPolicyBean
import com.google.gson.annotations.SerializedName

data class HistoryItem(
    @SerializedName("historyStack")
    val historyStack: List<ReturnPolicyBean>
){
    fun concatString(): String{
        val strBuilder = StringBuilder()
        historyStack.forEach {
            // A separator goes only between names, so A, B, C gives "A > B > C".
            if (strBuilder.isNotEmpty()){
                strBuilder.append(" > ")
            }
            strBuilder.append(it.name)
        }
        return strBuilder.toString()
    }

    fun getNameList(): List<String>{
        val list = ArrayList<String>()
        historyStack.forEach { item ->
            list.add(item.name)
        }
        return list
    }

    /**
     * Throws on an empty stack, because the index is then -1.
     */
    val category: ReturnPolicyBean
        get() = historyStack[historyStack.size - 1]
}

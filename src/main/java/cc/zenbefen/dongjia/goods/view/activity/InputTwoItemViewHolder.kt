/*
 * Keeps the min and max fields of a range row separate. In init, each EditText gets its own
 * watcher, and each watcher reports to its own listener slot. Because that slot is read at change
 * time, either listener can be replaced on rebind without touching the watchers.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.binding.PublishEditAttrInputTwo

/**
 * Range row with a min and a max input. A null listener detaches it, so text set while binding
 * is not reported.
 */
internal class InputTwoItemViewHolder(val binding: PublishEditAttrInputTwo) :
    RecyclerView.ViewHolder(binding.root) {

    private var minListener: OnInputTextChange? = null
    private var maxListener: OnInputTextChange? = null

    init {
        watch(binding.tvInputMin) { minListener?.onTextChange(it) }
        watch(binding.tvInputMax) { maxListener?.onTextChange(it) }
    }

    /**
     * Shared by both fields. It turns a null Editable into an empty string before calling
     * onChange, so the min and max listeners follow the same text rules.
     */
    private fun watch(view: EditText, onChange: (String) -> Unit) {
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onChange(s?.toString() ?: "")
            }
        })
    }

    fun setMinInputListener(listener: OnInputTextChange?) {
        minListener = listener
    }

    fun setMaxInputListener(listener: OnInputTextChange?) {
        maxListener = listener
    }
}

/*
 * Forwards each edit of the row's only text field to whichever OnInputTextChange is installed at
 * that moment. The watcher is added once per holder and reads the listener field on every change,
 * so the adapter can swap listeners on each rebind without removing the watcher.
 */
package cc.zenbefen.dongjia.goods.view.activity

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.binding.PublishEditAttrInput

/**
 * Single input row. setInputListener(null) detaches the listener, so text set while binding is
 * not reported.
 */
internal class InputItemViewHolder(val binding: PublishEditAttrInput) :
    RecyclerView.ViewHolder(binding.root) {

    private var listener: OnInputTextChange? = null

    init {
        binding.tvInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string, so listeners always receive a
                // non-null value.
                listener?.onTextChange(s?.toString() ?: "")
            }
        })
    }

    fun setInputListener(listener: OnInputTextChange?) {
        this.listener = listener
    }
}

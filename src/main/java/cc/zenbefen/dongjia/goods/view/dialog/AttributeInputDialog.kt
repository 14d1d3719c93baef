package cc.zenbefen.dongjia.goods.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import cc.zenbefen.dongjia.basenew.BaseBottomDialogFragment
import cc.zenbefen.dongjia.goods.binding.GoodsDialogAttrInputBinding
import cc.zenbefen.dongjia.lib.util.ToastUtils

class AttributeInputDialog : BaseBottomDialogFragment() {

    companion object {
        fun newInstance(hint: String, text: String) =
                AttributeInputDialog().apply {
                    arguments = bundleOf(Pair("hint", hint), Pair("text", text))
                }
    }

    var hint: String? = null
    var text: String? = null

    var callback: OnSubmitCallback? = null

    lateinit var binding: GoodsDialogAttrInputBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GoodsDialogAttrInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun bindData(provider: ViewModelProvider) {
        // Keys must match those written in newInstance. A missing key leaves the field null.
        arguments?.run {
            hint = getString("hint")
            text = getString("text")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun initViews(rootView: View) {
        // A null hint or text keeps whatever the layout set.
        hint?.run {
            binding.inputEdit.hint = this
        }

        text?.run {
            binding.inputEdit.setText(this)
        }

        binding.submitButton.setOnClickListener(::onSubmitClicked)

        // Keep the content above the soft keyboard
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            applyBottomInset(insets)
        }
    }

    private fun onSubmitClicked(v: View) {
        val str = binding.inputEdit.text.toString()
        // Whitespace-only input is rejected with a toast. Accepted text is passed on untrimmed.
        if (str.isNullOrEmpty() || str.trim().isEmpty()) {
            ToastUtils.showToast(requireActivity(), "不允许输入空字符串")
            return
        }
        // With no callback set, the click does nothing. The dialog is never dismissed here.
        callback?.run {
            onSubmit(this@AttributeInputDialog, str)
        }
    }

    /**
     * Uses only the keyboard's bottom inset, which is 0 while it is hidden, so the margin drops
     * back. The insets are returned unconsumed, so child views still receive them.
     */
    private fun applyBottomInset(insets: WindowInsetsCompat): WindowInsetsCompat {
        val inset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val lp = binding.spaceView.layoutParams as ViewGroup.MarginLayoutParams
        lp.bottomMargin = inset
        return insets
    }

    interface OnSubmitCallback {
        fun onSubmit(dialog: AttributeInputDialog, text: String)
    }
}

/*
 * Shows a dialog about progress toward a free-order draw, driven by one FreeOrderBean. The bean
 * goes through a MutableLiveData: show() or setFreeOrderBean posts it, and the observer added in
 * onCreate redraws the views from it. If orderNum is below targetNum, a "going" layout shows how
 * many more orders are needed; otherwise a "complete" layout shows. Tapping either button opens
 * the bean's url through Router, closes the dialog and finishes the host activity.
 */
package cc.zenbefen.dongjia.ordermanager.view.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.ktx.extensions.showAllowStateLoss
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.util.SpanUtils
import cc.zenbefen.dongjia.ordermanager.binding.DialogFreeOrderBinding
import cc.zenbefen.dongjia.ordermanager.datamodel.FreeOrderBean

class FreeOrderPopDialog : DialogFragment() {

    private lateinit var binding: DialogFreeOrderBinding

    /**
     * postValue lets setFreeOrderBean run before the fragment is created; LiveData keeps the value
     * until the observer added in onCreate becomes active.
     */
    private var beanLiveData = MutableLiveData<FreeOrderBean>()

    fun setFreeOrderBean(bean: FreeOrderBean) {
        beanLiveData.postValue(bean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the fragment as owner, values arrive only once it is started, which is after
        // onCreateView has set binding, so updateViews can use it.
        beanLiveData.observe(this) { freeOrderBean ->
            updateViews(freeOrderBean)
        }
    }

    private fun updateViews(freeOrderBean: FreeOrderBean) {
        // Null counts become 0; with both null, 0 < 0 is false, so the complete layout shows.
        val orderNum = freeOrderBean.orderNum ?: 0
        val targetNum = freeOrderBean.targetNum ?: 0
        if (orderNum < targetNum) {
            binding.goingLayout.visibility = View.VISIBLE
            binding.completeLayout.visibility = View.GONE
            binding.goingText.text = getGoingText(orderNum, targetNum)
        } else {
            binding.goingLayout.visibility = View.GONE
            binding.completeLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Example: orderNum 3 and targetNum 5 build the fixed prefix, then "2单" in red, then "，可抽",
     * then "免单" in red.
     */
    private fun getGoingText(orderNum: Int, targetNum: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        builder.append("全平台内再支付")

        val start1 = builder.length
        // The difference is at least 1 here, because updateViews calls this only when orderNum <
        // targetNum.
        builder.append("" + (targetNum-orderNum) + "单")
        SpanUtils.setForegroundColor(builder, Color.parseColor("#BF2121"), start1, builder.length)

        builder.append("，可抽")
        val start2 = builder.length
        builder.append("免单")
        SpanUtils.setForegroundColor(builder, Color.parseColor("#BF2121"), start2, builder.length)

        return builder
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DialogFreeOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.complete.setOnClickListener {
            toActivityView()
        }
        binding.going.setOnClickListener {
            toActivityView()
        }
    }

    private fun toActivityView() {
        // If no bean has been delivered yet, value is null and the click does nothing.
        beanLiveData.value?.apply {
            Router.go()
                .url(url)
                .start(requireActivity())
            // Finishing the host activity after navigating leaves the routed page in front.
            this@FreeOrderPopDialog.dismiss()
            requireActivity().finish()
        }
    }

    companion object {
        /**
         * Returns the dialog so the caller can keep a reference; it is added under the
         * "freeOrderDialog" tag.
         */
        fun show(fragmentManager: FragmentManager, freeOrderBean: FreeOrderBean): FreeOrderPopDialog {
            val dialog = FreeOrderPopDialog()
            dialog.setFreeOrderBean(freeOrderBean)
            dialog.showAllowStateLoss(fragmentManager, "freeOrderDialog")
            return dialog
        }
    }
}

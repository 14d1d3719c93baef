/*
 * Inflates a seller coupon strip and fills it with up to three coupon labels built in code, each a
 * styled TextView appended to the coupons container. The create factory inflates the binding
 * without attaching it to the parent. bindData then adds the labels and sends every click on a
 * label or on the strip to the caller's listener.
 */
package cc.zenbefen.dongjia.user.view.fragment

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cc.zenbefen.dongjia.coupon.datamodel.Coupon
import cc.zenbefen.dongjia.coupon.util.PriceFormatter
import cc.zenbefen.dongjia.lib.util.DensityUtils
import cc.zenbefen.dongjia.lib.util.MoneyUtils
import cc.zenbefen.dongjia.user.R
import cc.zenbefen.dongjia.user.binding.ItemHomeSellerCouponBinding
import kotlin.math.min

class CouponViewHolder(val binding: ItemHomeSellerCouponBinding) {

    companion object {
        fun create(parent: ViewGroup): CouponViewHolder {
            // Passing false applies the parent's layout params but leaves the caller to attach the
            // root.
            val binding = ItemHomeSellerCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CouponViewHolder(binding)
        }
    }
    fun bindData(dataList: List<Coupon>, listener: () -> Unit) {

        val list = ArrayList<Coupon>()
        // Caps the labels at three: five coupons give three labels and two give two. An empty list
        // adds no label and leaves the root without a click listener, because that listener is set
        // inside the loop.
        val minOf = min(dataList.size, 3)
        for (i in 0 until minOf) {
            list.add(dataList[i])
        }

        for (i in 0 until list.size) {
            val data = list[i]
            val tv = TextView(binding.root.context).apply {

                setBackgroundResource(R.drawable.ui_toy_bg_coupon)

                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                setPadding(DensityUtils.dpToPx(10f), DensityUtils.dpToPx(3f), DensityUtils.dpToPx(10f), DensityUtils.dpToPx(3f))
                setTextColor(Color.parseColor("#BF2121"))

                // Coupons with useType 2 show their price and amount, while all other types show
                // limitAmount and amount.
                if (data.useType == 2) {
                    text = String.format("%s抵扣%s", MoneyUtils.fenToYuanTrimmed(data.price), MoneyUtils.fenToYuanTrimmed(data.amount))
                    setOnClickListener(::onCouponClick)
                } else {
                    text = String.format("满%s减%s", PriceFormatter.formatPriceTrimmed(data.limitAmount), MoneyUtils.fenToYuanTrimmed(data.amount))
                }
            }
            binding.coupons.addView(tv)

            (tv.layoutParams as LinearLayout.LayoutParams).apply {
                marginEnd = DensityUtils.dpToPx(15f)
            }.also {
                tv.layoutParams = it
            }
            tv.setOnClickListener { onItemClick(listener, it) }

            binding.root.setOnClickListener { onContainerClick(listener, it) }
        }
    }

    private fun onItemClick(listener: () -> Unit, view: View?) {
        listener.invoke()
    }

    private fun onContainerClick(listener: () -> Unit, view: View?) {
        listener.invoke()
    }


    private fun onCouponClick(view: View) {
    }

}

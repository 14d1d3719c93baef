package cc.zenbefen.dongjia.goods.view.fragment

import android.graphics.Color
import android.widget.TextView
import cc.zenbefen.dongjia.goods.R

/**
 * Switches a TextView between a selected look, which uses one background drawable with white text,
 * and an unselected look, which uses another drawable with grey text.
 */
fun TextView.setTextSelect() {
    setBackgroundResource(R.drawable.goods_bg_orange_round)
    setTextColor(Color.WHITE)
}

fun TextView.setTextUnselect() {
    setBackgroundResource(R.drawable.goods_btn_round_stroke_transparent)
    setTextColor(Color.parseColor("#999999"))
}

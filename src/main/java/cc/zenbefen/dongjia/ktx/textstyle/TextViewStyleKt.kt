/*
 * Switches a TextView between bold, optionally keeping its current typeface family, and normal
 * style.
 */
package cc.zenbefen.dongjia.ktx.textstyle

import android.graphics.Typeface
import android.widget.TextView

fun TextView.setBold(keepOther: Boolean = false){
    setTypeface(if(keepOther) typeface else null, Typeface.BOLD)
}

fun TextView.setNormal(){
    setTypeface(Typeface.create(typeface, Typeface.NORMAL))
}

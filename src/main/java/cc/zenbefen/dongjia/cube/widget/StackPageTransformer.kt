package cc.zenbefen.dongjia.cube.widget

import android.animation.FloatEvaluator
import android.view.View

import androidx.viewpager.widget.ViewPager

class StackPageTransformer : ViewPager.PageTransformer{

    private val evaluator = FloatEvaluator()
    // Pages away from the center are shifted by 85% of their width
    override fun transformPage(view: View, position: Float) {
        // The shift is a step rather than scaled by position, so a page only slightly off center,
        // e.g. at 0.1, moves the full 85%.
        if (position < 0){
            view.translationX = view.width * -0.85f
        } else if (position > 0){
            view.translationX = view.width * 0.85f
        } else {
            view.translationX = 0f
        }
    }
}

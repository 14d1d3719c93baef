package cc.zenbefen.dongjia.cube.widget

import android.animation.FloatEvaluator
import android.view.View

import androidx.viewpager.widget.ViewPager

class StackPageTransformer : ViewPager.PageTransformer{

    private val evaluator = FloatEvaluator()
    // Pages away from the center are shifted by 85% of their width
    override fun transformPage(view: View, position: Float) {
        // The shift grows with the distance from center and reaches the full 85% one page away,
        // e.g. at 0.1, it moves 8.5%.
        if (position < 0){
            view.translationX = evaluator.evaluate((-position).coerceAtMost(1f), 0f, view.width * -0.85f)
        } else if (position > 0){
            view.translationX = evaluator.evaluate(position.coerceAtMost(1f), 0f, view.width * 0.85f)
        } else {
            view.translationX = 0f
        }
    }
}

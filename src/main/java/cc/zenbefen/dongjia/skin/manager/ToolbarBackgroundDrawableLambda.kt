/*
 * Turns a toolbar skin description into one Drawable and publishes it to the given LiveData. An
 * image comes first, then a gradient, then a plain colour.
 */
package cc.zenbefen.dongjia.skin.manager

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.skin.datamodel.ToolBarBean
import kotlinx.coroutines.CoroutineScope

internal class ToolbarBackgroundDrawableLambda(
    private val toolBarBean: ToolBarBean?,
    private val liveData: MutableLiveData<Drawable>
) {

    suspend fun invokeTyped(scope: CoroutineScope) {
        var mDrawable: Drawable? = null
        val image = toolBarBean?.image
        val startColor = toolBarBean?.gradient?.startColor
        val endColor = toolBarBean?.gradient?.endColor
        val color = toolBarBean?.color
        // Empty strings count as missing. If the start colour is set but the end colour is empty,
        // the plain colour is used. If nothing usable is set, or the bean is null, the result is
        // null.
        mDrawable = if (image.isNullOrEmpty()) {
            // 纯色 or 渐变色
            if (!startColor.isNullOrEmpty() && !endColor.isNullOrEmpty()) {
                SkinResourceGenerator.createGradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    startColor,
                    endColor
                )
            } else if (!color.isNullOrEmpty()) {
                SkinResourceGenerator.createColorDrawable(color)
            } else {
                null
            }
        } else {
            // 图片
            SkinResourceGenerator.downloadAsDrawable(image)
        }

        // Null is published as well. The assignment uses setValue, which must run on the main
        // thread.
        liveData.value = mDrawable
    }
}

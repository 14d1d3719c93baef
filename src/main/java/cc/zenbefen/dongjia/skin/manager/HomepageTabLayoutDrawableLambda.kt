/*
 * Builds the home tab layout background and publishes it to SkinManager. An image URL wins over a
 * gradient, and a gradient (which needs both colors) wins over a plain color. When none of these
 * yields a drawable, the LiveData is left unchanged rather than cleared.
 */
package cc.zenbefen.dongjia.skin.manager

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import cc.zenbefen.dongjia.skin.datamodel.HomepageTabLayoutSkinBean

internal suspend fun updateBackgroundDrawable(background: HomepageTabLayoutSkinBean.BackgroundColor, skinManager: SkinManager) {
      val normalColor: String? = background.color
      val gradient: HomepageTabLayoutSkinBean.Gradient? = background.gradient
      val imageUrl: String? = background.imageUrl
      val startColor: String? = gradient?.startColor
      val endColor: String? = gradient?.endColor
      // The image URL is checked first, so a skin with an image ignores any colors it also
      // carries.
      val drawable: Drawable? = if (imageUrl.isNullOrEmpty()) {
          if (!startColor.isNullOrEmpty() && !endColor.isNullOrEmpty())
              SkinResourceGenerator.createGradientDrawable(
                  GradientDrawable.Orientation.TOP_BOTTOM,
                  startColor,
                  endColor
              )
          else if (!normalColor.isNullOrEmpty()) {
              SkinResourceGenerator.createColorDrawable(normalColor)
          } else {
              null
          }
      } else {
          // A failed download returns null and, like a bad color, leaves the current background in
          // place.
          SkinResourceGenerator.downloadAsDrawable(imageUrl)
      }
      drawable?.let {
          // This runs after the suspend download has resumed, on the dispatcher of the coroutine
          // that called this function.
          skinManager.homeTabLayoutBackgroundLiveData.value = it
      }
}

/*
 * Turns skin data beans into Android drawables and color state lists. Images are downloaded
 * through loadDrawable, and hex colors are parsed with Color.parseColor. Every builder returns
 * null instead of throwing when data is missing, a color does not parse or a download fails, so
 * callers can keep their current look. The state-based results map both selected and checked to
 * the "selected" resource and every other state to the normal one.
 */
package cc.zenbefen.dongjia.skin.manager

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import cc.zenbefen.dongjia.skin.datamodel.BottomNavigationBackgroundBean
import cc.zenbefen.dongjia.skin.datamodel.BottomNavigationIconBean
import cc.zenbefen.dongjia.skin.datamodel.HomepageTabLayoutSkinBean
import cc.zenbefen.dongjia.skin.datamodel.TextSelectorColorBean
import cc.zenbefen.dongjia.skin.datamodel.ToolBarBean

/**
 * Stateless object, so its functions can be called from any coroutine without sharing anything.
 */
object SkinResourceGenerator {
        /**
         * 生成 drawable 选择器
         *
         * @param  normalUrl 正常状态
         * @param  selectUrl 选中状态
         *
         * @return 选择器
         */
        suspend fun generateStateListDrawable(normalUrl: String, selectUrl: String): Drawable? {
            // The two downloads run one after the other, so the total time is the sum of both.
            val normalDrawable = downloadAsDrawable(normalUrl)
            val pressedDrawable = downloadAsDrawable(selectUrl)

            // If either image fails to load, no selector is built, which avoids a half-skinned
            // icon.
            return if (normalDrawable == null || pressedDrawable == null) {
                null
            } else {
                val stateListDrawable = StateListDrawable()
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), pressedDrawable)
                stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), pressedDrawable)
                // StateListDrawable uses the first matching state set, and an empty set matches
                // every state, so it must be added last or it would hide the selected image.
                stateListDrawable.addState(intArrayOf(), normalDrawable)

                stateListDrawable
            }
        }

        /**
         * 下载为 Drawable 对象
         *
         * @param  url 需要下载的地址
         *
         * @return Drawable
         */
        suspend fun downloadAsDrawable(url: String): Drawable? {
            return loadDrawable(url)
        }

        /**
         * 图标选择器：普通和选中两张图都有才生成，否则为 null
         */
        suspend fun generateIconDrawable(icon: BottomNavigationIconBean?): Drawable? {
            val defaultIconUrl = icon?.defaultIconUrl
            val selectedIconUrl = icon?.selectedIconUrl
            // Empty strings count as missing, just like null.
            return if (defaultIconUrl.isNullOrEmpty() || selectedIconUrl.isNullOrEmpty()) {
                null
            } else generateStateListDrawable(defaultIconUrl, selectedIconUrl)
        }

        suspend fun generateBackgroundDrawable(background: BottomNavigationBackgroundBean?): Drawable? {
            return generateDrawable(background?.imageUrl, background?.gradientColor?.startColor,
                    background?.gradientColor?.endColor, background?.color)
        }

        suspend fun generateToolbarDrawable(toolbar: ToolBarBean?): Drawable? {
            // The toolbar bean names its image field "image", not "imageUrl".
            return generateDrawable(toolbar?.image, toolbar?.gradient?.startColor,
                    toolbar?.gradient?.endColor, toolbar?.color)
        }

        suspend fun generateTabLayoutBackground(background: HomepageTabLayoutSkinBean.BackgroundColor): Drawable? {
            return generateDrawable(background.imageUrl, background.gradient?.startColor,
                    background.gradient?.endColor, background.color)
        }

        /**
         * An image wins over a gradient, a gradient (both colors needed) over a plain color. Null
         * when nothing usable is set, a color does not parse or the download fails.
         */
        private suspend fun generateDrawable(imageUrl: String?, startColor: String?, endColor: String?, color: String?): Drawable? {
            return if (!imageUrl.isNullOrEmpty()) {
                downloadAsDrawable(imageUrl)
            } else if (!startColor.isNullOrEmpty() && !endColor.isNullOrEmpty()) {
                createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, startColor, endColor)
            } else if (!color.isNullOrEmpty()) {
                createColorDrawable(color)
            } else {
                null
            }
        }

        fun createGradientDrawable(orientation: GradientDrawable.Orientation,startColor: String, endColor: String):Drawable?{
           return try {
                  // Color.parseColor throws on a string it cannot read, so one bad color makes the
                  // whole gradient null; for example "#FF0000" and "#0000FF" give red at the top
                  // fading to blue at the bottom.
                  val colors: IntArray = intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
                GradientDrawable(orientation, colors)
            } catch (e: Exception) {
                null
            }
        }

        fun createColorDrawable(color: String):Drawable?{
            return try {
                ColorDrawable(Color.parseColor(color))
            } catch (e: Exception) {
                null
            }
        }

        /**
         * 文字颜色
         */
        fun generateTextColorStateList(textColor: TextSelectorColorBean?): ColorStateList? {
            val normalColor: String? = textColor?.normalColor
            val selectedColor: String? = textColor?.selectedColor
            // Both colors are required, so a bean with only a normal color yields null.
            return if (normalColor.isNullOrEmpty() || selectedColor.isNullOrEmpty()) {
                null
            } else createColorStateList(normalColor, selectedColor)

        }

        private fun createColorStateList(normalColor: String, selectedColor: String): ColorStateList? {
            return try {
                createColorStateList(Color.parseColor(normalColor), Color.parseColor(selectedColor))
            } catch (e: Exception) {
                 null
            }
        }

        private fun createColorStateList(normalColor: Int, selectedColor: Int): ColorStateList {
            // The colors are matched to the states by index: for normal "#999999" and selected
            // "#FF0000", a selected or checked view shows red, and any other state falls through
            // to the empty set and shows gray.
            val colorList: IntArray = intArrayOf(selectedColor, selectedColor, normalColor)
            val stateList: Array<IntArray> = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(android.R.attr.state_checked), intArrayOf())
            return ColorStateList(stateList, colorList)
        }
}

package cc.zenbefen.dongjia.skin.manager

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.skin.bean.BottomNavigationBackgroundBean
import cc.zenbefen.dongjia.skin.bean.BottomNavigationIconBean
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SkinManager private constructor() {

    private val homepageDefaultIconLiveData = MutableLiveData<Drawable>()

    private val homepageSelectedIconLiveData = MutableLiveData<Drawable>()

    private val homepagePressedIconLiveData = MutableLiveData<Drawable>()

    private val homepageDisabledIconLiveData = MutableLiveData<Drawable>()

    companion object {
        val instance: SkinManager by lazy { SkinManager() }
    }

    suspend fun generateBottomNavigationBackground(bean: BottomNavigationBackgroundBean?): MutableLiveData<Drawable> {

        val liveData = MutableLiveData<Drawable>()

        // coroutineScope returns only after the launched child finishes, so the LiveData is
        // returned already filled. LiveData.value must be set on the main thread, so callers must
        // run on the main dispatcher.
        coroutineScope {
            launch {

                val imageUrl = bean?.imageUrl

                val gradientColorStartColor = bean?.gradientColor?.startColor

                val gradientColorEndColor = bean?.gradientColor?.endColor

                val color = bean?.color

                var target: Drawable? = null

                // An image wins over a gradient, a gradient over a plain color
                if (imageUrl.isNullOrEmpty()) {

                    // A gradient needs both colors; if either is missing, the plain color is used
                    // instead.
                    if (gradientColorStartColor.isNullOrEmpty() || gradientColorEndColor.isNullOrEmpty()) {

                        if (!color.isNullOrEmpty()) {
                            target = SkinResourceGenerator.createColorDrawable(color)
                        }
                    } else {

                        target = SkinResourceGenerator.createGradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            gradientColorStartColor, gradientColorEndColor
                        )

                    }

                } else {

                    target = SkinResourceGenerator.downloadAsDrawable(imageUrl)

                }

                // Target stays null when the bean is null or has no usable field, and null is
                // still posted to observers.
                liveData.value = target

            }
        }

        return liveData
    }

    suspend fun generateBottomNavigationIcon(bean: BottomNavigationIconBean?): MutableLiveData<Drawable> {

        val liveData = MutableLiveData<Drawable>()

        coroutineScope {
            launch {

                val defaultIconUrl = bean?.defaultIconUrl

                val selectedIconUrl = bean?.selectedIconUrl

                // Both URLs are needed; otherwise the returned LiveData never gets a value and
                // observers are never called.
                if (defaultIconUrl.isNullOrEmpty() || selectedIconUrl.isNullOrEmpty()) return@launch

                val stateDrawable = SkinResourceGenerator.generateStateListDrawable(defaultIconUrl, selectedIconUrl)

                liveData.value = stateDrawable

            }
        }

        return liveData
    }

    suspend fun generateHomepageIcon(
        defaultIconUrl: String?,
        selectedIconUrl: String?,
        pressedIconUrl: String?,
        disabledIconUrl: String?
    ) {
        // The four downloads run concurrently and this returns once all finish. A null URL leaves
        // that icon's previous value in place, but an empty string is still downloaded.
        coroutineScope {

            defaultIconUrl?.let { url ->
                launch {
                    val drawable = SkinResourceGenerator.downloadAsDrawable(url)
                    homepageDefaultIconLiveData.value = drawable
                }
            }

            selectedIconUrl?.let { url ->
                launch {
                    val drawable = SkinResourceGenerator.downloadAsDrawable(url)
                    homepageSelectedIconLiveData.value = drawable
                }
            }

            pressedIconUrl?.let { url ->
                launch {
                    val drawable = SkinResourceGenerator.downloadAsDrawable(url)
                    homepagePressedIconLiveData.value = drawable
                }
            }

            disabledIconUrl?.let { url ->
                launch {
                    val drawable = SkinResourceGenerator.downloadAsDrawable(url)
                    homepageDisabledIconLiveData.value = drawable
                }
            }

        }
    }
}

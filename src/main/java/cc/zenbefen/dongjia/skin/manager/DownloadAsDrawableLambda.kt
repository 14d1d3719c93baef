/*
 * Loads a skin image by URL as a Drawable on the IO dispatcher, with the URL first passed through
 * ImageUrlHelper. Any exception from resolving or loading becomes null, so callers treat a failed
 * download like a missing image.
 */
package cc.zenbefen.dongjia.skin.manager

import android.graphics.drawable.Drawable
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper
import cc.zenbefen.dongjia.lib.util.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 下载皮肤 Drawable
 */
internal suspend fun loadDrawable(url: String): Drawable? {
    // withContext moves the blocking load off the caller's thread and resumes on the caller's
    // dispatcher with the result.
    return withContext(Dispatchers.IO) {
        try {
            ImageLoader.loadDrawable(AppContext.getApplication(), ImageUrlHelper.resolveUrl(url))
        } catch (e: Exception) {
            null
        }
    }
}

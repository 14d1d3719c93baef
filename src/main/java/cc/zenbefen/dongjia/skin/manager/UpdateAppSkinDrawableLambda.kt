/*
 * Downloads the image at the URL and stores the result in the manager's toolbar background
 * drawable LiveData, on the main thread.
 */
package cc.zenbefen.dongjia.skin.manager

import kotlinx.coroutines.CoroutineScope

internal class UpdateAppSkinDrawableLambda(

    private val url: String,
    private val skinManager: SkinManager

) {
    suspend fun invokeTyped(scope: CoroutineScope) {
        val drawable = SkinResourceGenerator.downloadAsDrawable(url)
        skinManager.toolbarBackgroundDrawableLiveData.value = drawable
    }
}

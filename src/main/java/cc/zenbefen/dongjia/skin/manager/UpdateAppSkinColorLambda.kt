/*
 * Asks the manager to generate the toolbar background from the skin's toolbar section, targeting
 * the manager's own toolbar background LiveData.
 */
package cc.zenbefen.dongjia.skin.manager

import cc.zenbefen.dongjia.skin.datamodel.AppSkinBean
import kotlinx.coroutines.CoroutineScope

internal class UpdateAppSkinColorLambda(
    private val skinManager: SkinManager,
    private val appSkinBean: AppSkinBean
) {
    suspend fun invokeTyped(scope: CoroutineScope) {
        val toolBarBean = appSkinBean.toolBar
        val data = skinManager.toolbarBackgroundLiveData
        skinManager.generateToolbarBackground(toolBarBean, data)
    }
}

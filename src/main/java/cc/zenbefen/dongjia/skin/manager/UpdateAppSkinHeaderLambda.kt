/*
 * Takes the homepage section of the skin and passes it to the manager's homepage icon generation.
 * No other part of the skin is read.
 */
package cc.zenbefen.dongjia.skin.manager

import cc.zenbefen.dongjia.skin.datamodel.AppSkinBean
import kotlinx.coroutines.CoroutineScope

internal class UpdateAppSkinHeaderLambda(
    private val skinManager: SkinManager,
    private val appSkinBean: AppSkinBean
) {
    suspend fun invokeTyped(scope: CoroutineScope) {
        val homePageBean = appSkinBean.homePage
        skinManager.generateHomepageIcon(homePageBean)
    }
}

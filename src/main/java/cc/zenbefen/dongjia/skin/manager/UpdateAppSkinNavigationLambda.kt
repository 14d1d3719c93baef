/*
 * Takes the bottom navigation section of the skin and passes it to the manager, which generates
 * the bottom navigation bar from it.
 */
package cc.zenbefen.dongjia.skin.manager

import cc.zenbefen.dongjia.skin.datamodel.AppSkinBean
import kotlinx.coroutines.CoroutineScope

internal class UpdateAppSkinNavigationLambda(
    private val skinManager: SkinManager,
    private val appSkinBean: AppSkinBean
) {
    suspend fun invokeTyped(scope: CoroutineScope) {
        val bottomNavigationBarBean = appSkinBean.bottomNavigation
        skinManager.generateBottomNavigationBar(bottomNavigationBarBean)
    }
}

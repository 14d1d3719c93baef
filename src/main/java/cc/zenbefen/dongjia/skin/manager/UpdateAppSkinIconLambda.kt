/*
 * Takes the background colour of the skin's homepage tab layout and passes it to the manager to
 * update that layout's background. Nothing else is read.
 */
package cc.zenbefen.dongjia.skin.manager

import cc.zenbefen.dongjia.skin.datamodel.AppSkinBean
import kotlinx.coroutines.CoroutineScope

internal class UpdateAppSkinIconLambda(

    private val skinManager: SkinManager,
    private val appSkinBean: AppSkinBean

) {

    suspend fun invokeTyped(scope: CoroutineScope) {
        val backgroundColor = appSkinBean.homepageTabLayout.backgroundColor
        skinManager.updateHomepageTabLayoutBackgroundSkin(backgroundColor)
    }

}

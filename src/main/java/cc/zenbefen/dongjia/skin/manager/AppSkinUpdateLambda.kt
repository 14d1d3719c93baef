/*
 * Builds the app-wide skin from one AppSkinBean by launching a separate coroutine in the receiver
 * scope for each section that is present, so those updates run concurrently and none waits on
 * another. The tab-layout text colors are the exception: they are computed and posted to
 * SkinManager directly, before this function returns. Sections that are null are skipped, and
 * whatever SkinManager already holds for them stays as it is.
 */
package cc.zenbefen.dongjia.skin.manager

import cc.zenbefen.dongjia.skin.datamodel.AppSkinBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 全局皮肤更新扩展
 */
internal fun CoroutineScope.runWithScope(appSkin: AppSkinBean, skinManager: SkinManager) {
    if (appSkin.color != null) {
        launch {
            // Runs only when a color section is present, in its own coroutine, so a failure or
            // delay here does not hold back the other sections.
            UpdateAppSkinColorLambda(skinManager, appSkin)
        }
    }
    
    if (appSkin.homePage != null) {
        launch {
            UpdateAppSkinHeaderLambda(skinManager, appSkin)
        }
    }
    
    if (appSkin.navigation != null) {
        launch {
            UpdateAppSkinNavigationLambda(skinManager, appSkin)
        }
    }

    if (appSkin.homepageTabLayout != null) {
            // The tab layout background color gates this launch, not the text color, so a tab
            // layout with only text colors starts no coroutine.
            if (appSkin.homepageTabLayout.backgroundColor != null) {
                launch {
                    UpdateAppSkinIconLambda(skinManager,appSkin)
                }
            }
        appSkin.homepageTabLayout?.let {
            it.textColor?.let { textColor ->
                val colorStateList = SkinResourceGenerator.generateTextColorStateList(textColor)
                // A null result means a color is missing or does not parse, and the previous text
                // colors are kept.
                if(colorStateList != null) {
                    skinManager.homeTabLayoutTextColorLiveData.value = colorStateList
                }
            }
        }

    }

    // The home page section can start two coroutines: the header update above and this drawable
    // download, which runs only when a url is set.
    appSkin.homePage?.url?.let { url ->
        launch {
            UpdateAppSkinDrawableLambda(url, skinManager)
        }
    }
}

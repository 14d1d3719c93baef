/*
 * Loads a homepage's state icons by launching one coroutine in the caller's scope for each icon
 * that is present: default, selected, pressed and disabled. The tasks do not wait for one another.
 */
package cc.zenbefen.dongjia.skin.manager

import cc.zenbefen.dongjia.skin.datamodel.HomePageBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class HomepageIconLambda(
    private val homePageBean: HomePageBean,
    private val skinManager: SkinManager
) {

    suspend fun invokeTyped(scope: CoroutineScope): Job? {
        val defaultIcon = homePageBean.defaultIcon
        val selectedIcon = homePageBean.selectedIcon
        val pressedIcon = homePageBean.pressedIcon
        val disabledIcon = homePageBean.disabledIcon
        if (defaultIcon != null) {
            scope.launch {
                return@launch HomepageDefaultIconTask(skinManager, defaultIcon).invokeWithScope(this)
            }
        }
        if (selectedIcon != null) {
            scope.launch {
                HomepageSelectedIconTask(
                    skinManager, selectedIcon
                ).invokeWithScope(this)
            }
        }
        if (pressedIcon != null) {
            scope.launch {
                HomepagePressedIconTask(
                    skinManager, pressedIcon
                ).invokeWithScope(this)
            }
        }
        if (disabledIcon != null) {
            // Only this Job is returned, so a caller that joins it waits for the disabled icon
            // alone. With only the selected icon set, one coroutine starts and null comes back.
            return scope.launch {
                HomepageDisabledIconTask(
                    skinManager, disabledIcon
                ).invokeWithScope(this)
            }
        }
        return null
    }
}

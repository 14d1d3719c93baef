/*
 * Runs the toolbar background build in a new child coroutine of the caller's scope and returns its
 * Job at once, so the caller can wait for it or cancel it.
 */
package cc.zenbefen.dongjia.skin.manager

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.skin.datamodel.ToolBarBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ToolbarBackgroundLambda(
    private val toolBarBean: ToolBarBean?,
    private val liveData: MutableLiveData<Drawable>
) {
    suspend fun invokeTyped(scope: CoroutineScope): Job {
        return scope.launch {
            ToolbarBackgroundDrawableLambda(
                toolBarBean, liveData
            ).invokeTyped(this)
        }
    }
}

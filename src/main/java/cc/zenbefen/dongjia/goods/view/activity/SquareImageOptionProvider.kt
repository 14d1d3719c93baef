/*
 * Supplies image-picking options with editing and camera enabled and cropping forced to a 1:1
 * square, built anew per call.
 */
package cc.zenbefen.dongjia.goods.view.activity

import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions

object SquareImageOptionProvider : () -> ImageOptions {
    override fun invoke(): ImageOptions {
        return createImageOption()
    }

    fun createImageOption() = ImageOptions().apply {
        isEditEnabled = true
        isCameraEnabled = true
        setForceCropRatio("1:1")
    }
}

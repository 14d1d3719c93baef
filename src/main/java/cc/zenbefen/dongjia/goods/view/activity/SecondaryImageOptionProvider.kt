package cc.zenbefen.dongjia.goods.view.activity

import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions

object SecondaryImageOptionProvider : () -> ImageOptions {
    /**
     * Builds a new ImageOptions on each call, with the same settings as DefaultImageOptionProvider.
     */
    override fun invoke() = createImageOption()

    fun createImageOption() = ImageOptions().apply {
        isCameraEnabled = true
    }
}

/*
 * Binds image entries to RecyclerView cells. Before loading each image from its URL, it sets the
 * image view's aspect ratio from the entry's stated width and height, so each cell keeps the shape
 * of its image.
 */
package cc.zenbefen.dongjia.user.view.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.user.binding.CraftsmanRightImageBinding
import cc.zenbefen.dongjia.user.datamodel.JadeRightsInfoBean
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

class RightImageProvider : ViewHolderProvider<JadeRightsInfoBean.ImageBean, RightImageProvider.RightImageHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = CraftsmanRightImageBinding.inflate(parent.getLayoutInflater(), parent, false)
        return RightImageHolder(binding)
    }

    override fun onBindViewHolder(holder: RightImageHolder, data: JadeRightsInfoBean.ImageBean) {
        // A missing width or height counts as 1, so an entry with neither size shows as a square.
        val rawWidth = data.width ?: 1
        val rawHeight = data.height ?: 1

        val constraintSet = ConstraintSet()
        // Copies the root layout's current constraints so that only the image ratio changes when
        // applied.
        constraintSet.clone(holder.binding.root)

        // For example, 800 by 600 gives "800:600", while a zero or negative side falls back to
        // "1:1".
        if (rawWidth > 0 && rawHeight > 0) {
            constraintSet.setDimensionRatio(holder.binding.image.id, "$rawWidth:$rawHeight")
        } else {
            constraintSet.setDimensionRatio(holder.binding.image.id, "1:1")
        }

        constraintSet.applyTo(holder.binding.root)

        // The load starts after the ratio is applied, so the view is already sized to fit the
        // image.
        ImageLoader.with(holder.binding.image)
            .load(data.url)
            .into(holder.binding.image)
    }

    class RightImageHolder(val binding: CraftsmanRightImageBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Inflates one circle-cropped cover view per image URL into the given LinearLayoutCompat and makes
 * the covers overlap through negative margins, with z values that put covers earlier in the list
 * on top. New views are appended after any children the layout already holds, so nothing is
 * cleared between calls.
 */
package cc.zenbefen.dongjia.cube.covers

import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import cc.zenbefen.dongjia.cube.binding.ItemAuctionStatisticCoverBinding
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.lib.util.DensityUtils

class CoverAligner {
    companion object {
        const val PADDING_SIZE = 24

        // Overlapping covers; earlier covers are drawn above later ones
        fun stackCoversLeft(itemList: List<String>, layoutCovers: LinearLayoutCompat) {
            itemList.forEachIndexed { index, item ->
                val binding =
                    ItemAuctionStatisticCoverBinding.inflate(
                        layoutCovers.getLayoutInflater(),
                        layoutCovers,
                        false
                    )
                layoutCovers.addView(binding.root)
                // Every cover but the last gets a negative end margin of 7dp, so the cover after
                // it slides 7dp underneath.
                if (index != itemList.size - 1) {
                    val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginEnd = -DensityUtils.dp2px(7f)
                }
                // z counts down from size + 1: with three covers, indices 0, 1 and 2 get 4, 3 and
                // 2.
                binding.root.z = (itemList.size - index + 1).toFloat()

                ImageLoader.with(binding.ivCover).load(item).circleCrop().into(binding.ivCover)
            }
        }

        fun stackCoversRight(itemList: List<String>, layoutCovers: LinearLayoutCompat) {
            itemList.forEachIndexed { index, item ->
                val binding =
                    ItemAuctionStatisticCoverBinding.inflate(
                        layoutCovers.getLayoutInflater(),
                        layoutCovers,
                        false
                    )
                layoutCovers.addView(binding.root)
                // Every cover but the first is pulled 23dp back under the cover before it by a
                // negative start margin.
                if (index != 0) {
                    val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = -DensityUtils.dp2px(23f)
                }
                binding.root.z = (itemList.size - index + 1).toFloat()
                // Only the third cover, at index 2, is faded to 40% opacity; any covers after it
                // stay fully opaque.
                if (index == 2) {
                    binding.root.alpha = 0.4f
                }
                ImageLoader.with(binding.ivCover).load(item).circleCrop().into(binding.ivCover)
            }
        }
    }
}

/*
 * Shows one cover slot of a RecyclerView in one of four states: an empty add tile, a remote image,
 * a local image labelled for retry, and a local image with a progress percentage. A caller picks
 * one setter per bind. Each setter sets again the overlay visibilities and click listeners it
 * uses, because a recycled holder keeps whatever the previous state left behind.
 */
package cc.zenbefen.dongjia.domain.common

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cc.zenbefen.dongjia.domain.R
import cc.zenbefen.dongjia.domain.binding.CoverSelectBinding as DomainCoverSelectBinding
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.uitoy.utils.ThrottleClickListenerX as ThrottleClickListener

class CoverSelectViewHolder constructor(val binding: DomainCoverSelectBinding) : RecyclerView.ViewHolder(binding.root) {


    /**
     * Hides both overlays with INVISIBLE, so they keep their layout space. setRemoteCover instead
     * removes the progress text with GONE. No delete listener is attached here, so the delete
     * button simply stays hidden.
     */
    fun setEmpty(clickListener: View.OnClickListener) {
        binding.tvProgress.visibility = View.INVISIBLE
        binding.btnDelete.visibility = View.INVISIBLE
        ImageLoader.with(binding.ivCover)
            .load(R.drawable.ui_toy_ic_upload_add)
            .into(binding.ivCover)
        ThrottleClickListener.clicks(binding.root)
                .setOnClickListener(clickListener)
    }

    fun setRemoteCover(url: String, clickListener: View.OnClickListener, deleteListener: View.OnClickListener) {
        binding.btnDelete.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.GONE
        // Only the remote image is fitted to the center; the local states load without fitCenter.
        ImageLoader.with(binding.ivCover).load(url)
                .fitCenter()
                .error(R.drawable.ui_toy_ic_default)
                .fallback(R.drawable.ui_toy_ic_default).into(binding.ivCover)
        ThrottleClickListener.clicks(binding.root).setOnClickListener(clickListener)
        ThrottleClickListener.clicks(binding.btnDelete)
                .setOnClickListener(deleteListener)
    }

    /**
     * The path may be null and is passed straight to the loader, with the default icon set as both
     * the error and the fallback image.
     */
    fun setLocalCoverOnFailure(path: String?, clickListener: View.OnClickListener, deleteListener: View.OnClickListener) {
        binding.btnDelete.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
        // This label stays until another setter overwrites or hides it.
        binding.tvProgress.text = "重试"
        ImageLoader.with(binding.ivCover).load(path)
                .error(R.drawable.ui_toy_ic_default)
                .fallback(R.drawable.ui_toy_ic_default)
                .into(binding.ivCover)

        ThrottleClickListener.clicks(binding.root).setOnClickListener(clickListener)
        ThrottleClickListener.clicks(binding.btnDelete).setOnClickListener(deleteListener)
    }

    fun setLocalCoverOnProgress(path: String, progress: Int, clickListener: View.OnClickListener, deleteListener: View.OnClickListener) {
        binding.btnDelete.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
        // The percentage comes straight from the Int, so 45 shows "45%" and 120 shows "120%",
        // since nothing clamps it.
        binding.tvProgress.text = "$progress%"
        ImageLoader.with(binding.ivCover).load(path)
                .error(R.drawable.ui_toy_ic_default)
                .fallback(R.drawable.ui_toy_ic_default)
                .into(binding.ivCover)

        ThrottleClickListener.clicks(binding.root).setOnClickListener(clickListener)
        ThrottleClickListener.clicks(binding.btnDelete).setOnClickListener(deleteListener)
    }
}

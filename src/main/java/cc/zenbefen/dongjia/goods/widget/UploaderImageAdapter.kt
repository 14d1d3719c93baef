/*
 * Shows photo upload slots in a RecyclerView: one cell per PhotoModel in itemList, plus a trailing
 * "add" cell while the list is below maxCount. On each bind the adapter sets the cover width, then
 * picks one of three states: the add cell, an already uploaded photo shown from its url, or a
 * local photo whose upload task, looked up in viewModel by localPath, decides the overlay. All
 * clicks go to the optional listener.
 */
package cc.zenbefen.dongjia.goods.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.GoodsItemPublishImageBinding
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.screenWidth
import cc.zenbefen.dongjia.ktx.toDp
import cc.zenbefen.dongjia.ktx.toPx
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel

class UploaderImageAdapter(val viewModel: MediaUploadViewModel, val maxCount: Int, val scaleType: ImageView.ScaleType) : RecyclerView.Adapter<UploadImageHolder>() {

    var listener: OnUploadImageItemListener<PhotoModel>? = null

    /**
     * Assigning a new list redraws every row, but adding to or removing from the current list in
     * place does not notify the adapter.
     */
    var itemList: MutableList<PhotoModel> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadImageHolder {
        val binding = GoodsItemPublishImageBinding.inflate(LayoutInflater.from(parent.context))
        return UploadImageHolder(binding)
    }

    // Cover width: 65/375 of the screen width, computed in dp and converted back to px
    fun getCoverSize(context: Context): Int {
        val dpWidth = context.toDp(context.screenWidth())
        // For a 360 dp wide screen this is 360 * 65 / 375 = 62.4 dp, which is then converted to
        // pixels.
        val dpSize = dpWidth * 65f / 375f
        return context.toPx(dpSize)
    }

    // One extra slot for the "add" button while below maxCount
    override fun getItemCount() = if (itemList.size < maxCount) itemList.size + 1 else itemList.size

    override fun onBindViewHolder(holder: UploadImageHolder, position: Int) {
        val view = holder.binding.coverImage
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // The width is set again on every bind, so a recycled cell always gets the current cover
        // size.
        params.width = getCoverSize(holder.binding.root.context)
        view.layoutParams = params

        // This position exists only when getItemCount added the extra slot, so it is always the
        // add cell.
        if (position == itemList.size) {
            holder.binding.coverImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            holder.binding.progressText.visibility = View.INVISIBLE
            holder.binding.deleteButton.visibility = View.INVISIBLE
            // An empty listener replaces any delete handler left on a recycled holder, so tapping
            // the hidden button does nothing.
            holder.binding.deleteButton.setOnClickListener { _: View -> }
            ImageLoader.with(view).placeholder(R.drawable.ui_toy_ic_upload_add).into(holder.binding.coverImage)
            holder.binding.root.setOnClickListener { listener?.onItemAdd() }
            holder.binding.deleteButton.setOnClickListener { _: View -> }
        } else {
            val model = itemList[position]
            holder.binding.coverImage.scaleType = scaleType
            holder.binding.deleteButton.visibility = View.VISIBLE
            // The position is captured at bind time and passed to the listener with the model.
            holder.binding.deleteButton.setOnClickListener { listener?.onItemDelete(position, model) }

            // A non-empty url means the upload has finished, so the remote image is shown with no
            // progress overlay.
            if (!TextUtils.isEmpty(model.url)) {
                holder.binding.progressText.visibility = View.GONE
                ImageLoader.with(view).load(model.url).error(R.drawable.goods_ic_default).fallback(R.drawable.goods_ic_default).into(holder.binding.coverImage)
                holder.binding.root.setOnClickListener { listener?.onRetry(position, model) }
            } else {
                val task = viewModel.findTask(model)

                ImageLoader.with(view).load(model.localPath).error(R.drawable.goods_ic_default).fallback(R.drawable.goods_ic_default).into(holder.binding.coverImage)
                // Task status: 2 = failed, 1 = finished, anything else = in progress
                if (task == null || task.status == 2) {
                    holder.binding.progressText.visibility = View.VISIBLE
                    holder.binding.progressText.text = "重试"
                    // UploadImageListenerImpl retries in onRetry, CommonUploadImageListenerImpl in onItemClick.
                    holder.binding.root.setOnClickListener { listener?.onRetry(position, model); listener?.onItemClick(position, model) }
                } else if (task.status == 1) {
                    holder.binding.progressText.visibility = View.GONE
                    holder.binding.root.setOnClickListener { listener?.onRetry(position, model) }
                } else {
                    holder.binding.progressText.visibility = View.VISIBLE
                    // While the task is still running, the cell shows its progress as a
                    // percentage.
                    holder.binding.progressText.text = "${task.progress}%"
                    holder.binding.root.setOnClickListener { listener?.onRetry(position, model) }
                }
            }
        }
    }

    companion object {

        const val COVER_SPAN_COUNT = 5
    }
}

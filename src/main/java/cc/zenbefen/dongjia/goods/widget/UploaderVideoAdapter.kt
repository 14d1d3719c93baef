/*
 * Shows a list of VideoModel items as upload tiles and, while the list holds fewer than maxCount
 * items, adds one extra tile for adding a video. On each bind the tile gets a width taken from the
 * screen width. Items with a url load that remote image. Other items load their local cover and
 * use the task from viewModel.findTask to show a retry label, nothing, or a percentage. Taps are
 * passed on to listener, and assigning a new itemList redraws every tile.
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
import cc.zenbefen.dongjia.goods.datamodel.VideoModel
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.toPx
import cc.zenbefen.dongjia.ktx.toDp
import cc.zenbefen.dongjia.ktx.extensions.screenWidth
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel

class UploaderVideoAdapter(
    val viewModel: MediaUploadViewModel,
    val maxCount: Int,
    val scaleType: ImageView.ScaleType,
    val rowCount: Int = 5
) :
    RecyclerView.Adapter<UploadImageHolder>() {

    /**
     * Only assigning a new list calls notifyDataSetChanged. Adding to or removing from the current
     * list in place does not, so the caller has to notify the adapter itself.
     */
    var itemList: MutableList<VideoModel> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: OnUploadImageItemListener<VideoModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadImageHolder {
        val binding = GoodsItemPublishImageBinding.inflate(LayoutInflater.from(parent.context))
        return UploadImageHolder(binding)
    }

    /**
     * For example, with maxCount 9 and 3 items this returns 4, and position 3 is the add tile;
     * with 9 items it returns 9 and there is no add tile.
     */
    override fun getItemCount(): Int {
        return if (itemList.size < maxCount) {
            itemList.size + 1
        } else {
            itemList.size
        }
    }

    override fun onBindViewHolder(holder: UploadImageHolder, position: Int) {
        holder.binding.coverImage.apply {
            // The width is set again on every bind, so a recycled holder takes the current cover
            // size.
            this.layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = getCoverSize(holder.binding.root.context)
            }
        }

        // This position only exists when getItemCount added the extra slot, which happens when
        // itemList.size is less than maxCount.
        if (position == itemList.size) {
            // Add Item
            holder.binding.coverImage.apply {
                this.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }

            holder.binding.progressText.visibility = View.INVISIBLE
            holder.binding.deleteButton.visibility = View.INVISIBLE
            ImageLoader.with(holder.binding.coverImage)
                .placeholder(R.drawable.ui_toy_ic_upload_video)
                .into(holder.binding.coverImage)

            // item click
            holder.binding.root.setOnClickListener {
                listener?.onItemAdd()
            }

            // The empty listeners replace ones left by an earlier bind of this recycled holder, so
            // the hidden controls do nothing on the add tile.
            holder.binding.progressText.setOnClickListener { }
            holder.binding.deleteButton.setOnClickListener { }
        } else {
            val item = itemList[position]

            holder.binding.coverImage.apply {
                this.scaleType = this@UploaderVideoAdapter.scaleType
            }


            holder.binding.deleteButton.visibility = View.VISIBLE
            holder.binding.deleteButton.setOnClickListener {
                // The position and item are captured at bind time, so the callback gets the values
                // from the last bind.
                listener?.onItemDelete(position, item)
            }


            // A non-empty url takes priority, and no task lookup is done for that item.
            if (!TextUtils.isEmpty(item.url)) {
                // 已经上传成功
                holder.binding.progressText.visibility = View.GONE

                ImageLoader.with(holder.binding.coverImage)
                    .load(item.url)
                    .error(R.drawable.goods_ic_default)
                    .fallback(R.drawable.goods_ic_default)
                    .into(holder.binding.coverImage)

                holder.binding.root.setOnClickListener {
                    listener?.onItemClick(position, item)
                }
            } else {
                // 没有上传成功的网络地址
                val task = viewModel.findTask(item)
                ImageLoader.with(holder.binding.coverImage)
                    .load(item.localCoverPath)
                    .error(R.drawable.goods_ic_default)
                    .fallback(R.drawable.goods_ic_default)
                    .into(holder.binding.coverImage)


                when {
                    task == null || task.status == 2 -> {
                        // 无上传任务或状态为 2：显示重试
                        holder.binding.progressText.visibility = View.VISIBLE
                        holder.binding.progressText.text = "重试"
                        holder.binding.root.setOnClickListener {
                            listener?.onRetry(position, item)
                        }
                    }
                    task.status == 1 -> {
                        // 上传成功，没有返回网络地址
                        holder.binding.progressText.visibility = View.GONE

                        holder.binding.root.setOnClickListener {
                            listener?.onItemClick(position, item)
                        }
                    }
                    else -> {
                        // 上传中
                        holder.binding.progressText.visibility = View.VISIBLE
                        // For example, a progress of 42 shows "42%".
                        holder.binding.progressText.text = "${task.progress}%"

                        holder.binding.root.setOnClickListener {
                            listener?.onItemClick(position, item)
                        }
                    }
                }
            }
        }
    }

    /**
     * For example, a 1080 px wide screen at density 3 is 360 dp, and 360 × 65 / 375 = 62.4 dp,
     * which is about 187 px.
     */
    fun getCoverSize(context: Context): Int {
        // 封面宽度为屏幕宽度（dp）的 65/375，再换算回 px
        return context.toPx(context.toDp(context.screenWidth()) * 65f / 375f)
    }
}

/*
 * Sets up and fills a horizontally scrolling live floor and reports its clicks. `init` attaches
 * the view binding, a horizontal list with `adapter`, and a scroll listener that turns the total
 * horizontal offset into a 0–1 horizontal bias for the indicator bar. `parse` applies the floor
 * style, passes the items to the adapter, sends item and "more" clicks to the given listener with
 * a new log object, and moves the bar back to the start. `init` must run before `parse` or
 * `setSlideProgress`, because both read the lateinit `binding`.
 */
package cc.zenbefen.dongjia.cube.parser

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.cube.binding.LiveFloorV3Binding
import cc.zenbefen.dongjia.cube.config.FloorLiveLayoutStyleV3
import cc.zenbefen.dongjia.cube.holder.LiveFloorViewHolderV3
import cc.zenbefen.dongjia.cube.model.FloorLiveModelV3
import cc.zenbefen.dongjia.cube.parser.live.FloorLiveAdapter
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog
import cc.zenbefen.dongjia.ktx.clamp01
import cc.zenbefen.dongjia.lib.util.DensityUtils

class LiveFloorParserV3(context: Context) :
    BaseParser(context) {

    override val context: Context = context

    val adapter: FloorLiveAdapter = FloorLiveAdapter()

    /**
     * Set only in `init`; reading it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var binding: LiveFloorV3Binding

    override fun init(itemView: View) {
        super.init(itemView)

        this.binding = LiveFloorV3Binding.bind(itemView)
        val manager = LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false)
        this@LiveFloorParserV3.binding.recycleView.layoutManager = manager
        this@LiveFloorParserV3.binding.recycleView.adapter = this@LiveFloorParserV3.adapter
        // Each item is taken to be this wide when estimating how far the list can scroll.
        val itemWidth = DensityUtils.dp2px(60f)
        // Moves the indicator bar in proportion to the horizontal scroll offset
        this@LiveFloorParserV3.binding.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running sum of every `dx` since the listener was attached, so it is the current
            // scroll offset from the list's start.
            var xTotal: Int = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                this.xTotal += dx
                // Example: 10 items at 180px each, in a 1080px-wide list, gives a range of 720; an
                // offset of 360 gives progress 0.5. When the items are narrower than the list, the
                // range and the progress are negative.
                val scrollRange = itemWidth * manager.itemCount - recyclerView.width
                // A range of zero would make the float division give Infinity or NaN, so the bar
                // is left where it is.
                if (scrollRange != 0) {
                    val progress = Math.abs(this.xTotal.toFloat()) / scrollRange
                    this@LiveFloorParserV3.setSlideProgress(progress)
                }
            }

        })
    }

    /**
     * Horizontal bias places the bar between its left and right constraints, from 0 at the start
     * to 1 at the end.
     */
    fun setSlideProgress(value: Float) {
        val layoutParams = this@LiveFloorParserV3.binding.bar.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.horizontalBias = clamp01(value)
        // Setting the params again makes the bar lay out at the new bias.
        this@LiveFloorParserV3.binding.bar.layoutParams = layoutParams
    }

    /**
     * With a null `listener`, clicks do nothing. With null items, the adapter keeps its earlier
     * data and click handler.
     */
    fun parse(style: FloorLiveLayoutStyleV3, data: FloorLiveModelV3, holder: LiveFloorViewHolderV3, listener: OnCubeItemClickListener?) {
        super.bindStyle(this@LiveFloorParserV3.binding.constraintLayout, this@LiveFloorParserV3.binding.contentLayout, style, false)
        val items = data.items
        if (items != null) {
            this@LiveFloorParserV3.adapter.setData(items)
            this@LiveFloorParserV3.adapter.setOnItemClickListener(object : FloorLiveAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, item: FloorLiveModelV3.Item) {
                    if (listener != null) {
                        listener.onCubeItemClick(item.jumpType, item.jumpAddr, HomeCubeItemLog.newInstance())
                    }

                }

            })
        }

        // New data starts at the beginning of the list, so the bar goes back to the start.
        this@LiveFloorParserV3.setSlideProgress(0.0f)
        this@LiveFloorParserV3.binding.moreButton.setOnClickListener { view: View -> this@LiveFloorParserV3.onMoreClick(listener, view) }
    }

    private fun onMoreClick(listener: OnCubeItemClickListener?, view: View?) {
        if (listener != null) {
            // A negative child position is dropped by `putChildPosition`, so only "childComponent"
            // = "more" is logged.
            listener.onCubeItemClick(95, "dj://app/live/list/all", HomeCubeItemLog.newInstance().putChildPosition(-1)
                    .putChildComponent("more"))
        }
    }

}

/*
 * Runs a horizontal crowdfunding floor that is not scrolled by hand. init sets up the binding, a
 * horizontal list and a touch listener that turns taps into clicks. parse fills the list, shows
 * one highlighted item and starts a main-thread coroutine loop. On each tick the loop advances
 * index, jumps the list to it and smooth-scrolls it. An animator then fades the highlighted cover,
 * title and progress out, swaps in the item at getCenterIndex and fades them back in. init must
 * run before parse, because the lateinit fields are set there.
 */
package cc.zenbefen.dongjia.cube.parser

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.cube.binding.CubeItemCrowdfundingV2Binding
import cc.zenbefen.dongjia.cube.config.CrowdfundingStyleV2
import cc.zenbefen.dongjia.cube.model.CrowdfundingItem
import cc.zenbefen.dongjia.cube.model.CrowdfundingModelV2
import cc.zenbefen.dongjia.cube.parser.crowdfunding.CrowdfundingAdapter
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.lib.util.DensityUtils
import cc.zenbefen.dongjia.lib.util.EmptyUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CrowdingFundingParserV2(override val context: Context) : BaseParser(context) {

    private lateinit var binding: CubeItemCrowdfundingV2Binding
    private lateinit var adapter: CrowdfundingAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The auto-advance coroutine; startScroll replaces it, while toNext and dettach cancel it.
     */
    private var job: Job? = null

    override fun init(itemView: View) {
        super.init(itemView)
        binding = CubeItemCrowdfundingV2Binding.bind(itemView)
        val spaceDp = DensityUtils.dp2px(8f)
        binding.crowdfundingLayout.addItemDecoration(ItemSpacingDecoration(spaceDp))
        binding.ivBackground.setRoundRectOutLine(2f)
        layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        adapter = CrowdfundingAdapter()
        binding.crowdfundingLayout.layoutManager = layoutManager
        binding.crowdfundingLayout.adapter = adapter
        // Intercepts all touches on the list and turns a completed tap into a floor click
        binding.crowdfundingLayout.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            // Set on DOWN and cleared on CANCEL or UP. MOVE leaves it set, so a drag that ends in
            // UP still counts as a click.
            var press = false

            // Returning true makes RecyclerView send the whole gesture to this listener instead of
            // its own scrolling, so neither the items nor the list see it.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return true
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        press = true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        press = false
                    }
                    MotionEvent.ACTION_UP -> {
                        if (press) {
                            onRecycleViewClickListener?.onClick(rv)
                        }
                        press = false
                    }
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })
    }

    /**
     * Cancelling the old job first keeps one loop per parse. The first advance waits a full
     * delayTime, and each later tick waits again after toNext.
     */
    private fun startScroll() {
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(delayTime)
            // Ends only through cancellation. After toNext or dettach cancels the job, the next
            // delay throws and the coroutine stops.
            while (true) {
                log("root attached:" + binding.root.isAttachedToWindow)
                toNext()
                delay(delayTime)
            }
        }
    }

    private fun toNext() {

        // With fewer than 7 items the loop cancels itself before index moves, so the item set by
        // resetIndex stays shown.
        if (adapter.items.size < 7) {
            job?.cancel()
            return
        }

        index++
        log("next:$index")
        setNextItem()
    }

    private var onRecycleViewClickListener: View.OnClickListener? = null

    /**
     * Needs init to have run. setItems comes before resetIndex, because resetIndex reads the item
     * at getCenterIndex from the adapter.
     */
    fun parse(style: CrowdfundingStyleV2, data: CrowdfundingModelV2, listener: OnCubeItemClickListener?) {
        bindStyle(binding.rootLayout, binding.contentLayout, style, curved = false)
        // Both the list taps and the root view click send the same callback, with a null
        // data.index reported as 0.
        this.onRecycleViewClickListener = View.OnClickListener {
            listener?.onCubeItemClick(data.index ?: 0, data.extra, HomeCubeItemLog.newInstance())
        }
        binding.root.setOnClickListener {
            listener?.onCubeItemClick(data.index ?: 0, data.extra, HomeCubeItemLog.newInstance())
        }
        setBackgroundImage(data)
        adapter.setItems(data.items)
        resetIndex()
        startScroll()
    }

    private fun setBackgroundImage(data: CrowdfundingModelV2) {
        // For an empty image nothing is loaded, so ivBackground keeps whatever it already shows.
        if (EmptyUtils.isNotEmpty(data.backgroundImage)) {
            ImageLoader.with(binding.ivBackground)
                .fitCenter()
                .load(data.backgroundImage)
                .into(binding.ivBackground)
        }
    }

    private var index = 0

    private fun resetIndex() {
        // Restarts from position 9, so the highlighted item is adapter position 13. Each toNext
        // moves both values up by one.
        index = 9
        scrollToCurrent()
        val currentItem = adapter.getItem(getCenterIndex())
        setItemAlpha(1f)
        setItemText(currentItem)
        setProgressBar(currentItem.progress ?: 0)
    }

    // The highlighted item sits four positions after the first scrolled-to one
    private fun getCenterIndex() = index + 4

    private fun setNextItem() {
        scrollToCurrent()
        val currentItem = adapter.getItem(getCenterIndex())
        startChangeAnimation(currentItem)
    }

    private fun startChangeAnimation(item: CrowdfundingItem) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        var first = true
        // Read from the bar, so the start value already has setProgressBar's floor of 10 applied.
        val progressBegin = binding.progressBar.progress
        val progressEnd = item.progress ?: 0
        animator.addUpdateListener {
            val progress = it.animatedValue as Float
            interpolateProgress(progress, progressBegin, progressEnd)
            // Fade out during the first half, swap content, then fade back in
            if (progress < 0.5) {
                setItemAlpha((1 - progress * 2).clamp01())
            } else {
                // Changes the content only once, at the first frame past the midpoint, while the
                // views are close to invisible.
                if (first) {
                    setItemText(item)
                    first = false
                }
                setItemAlpha(((progress - 0.5f) * 2).clamp01())
            }
        }
        animator.interpolator = AccelerateDecelerateInterpolator()
        // Sets the final state again at the end, in case no frame landed exactly on 1.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                setItemAlpha(1f)
                setItemText(item)
                setProgressBar(item.progress ?: 0)
            }
        })
        animator.duration = 1000
        animator.start()
    }

    private val progressEvaluator = IntEvaluator()

    private fun interpolateProgress(progress: Float, progressBegin: Int, progressEnd: Int) {
        // The fraction is already eased by the interpolator. For example, begin 20, end 60 and
        // fraction 0.5 set the bar to 40.
        setProgressBar(progressEvaluator.evaluate(progress, progressBegin, progressEnd))
    }

    private fun setItemAlpha(progress: Float) {
        // The description never becomes more opaque than 0.7, while the other views reach 1.
        binding.tvDesc.alpha = Math.min(progress, 0.7f)
        binding.tvProgress.alpha = progress

        binding.ivCover.alpha = progress
        // The cover shrinks and grows with the fade. At progress 0 it has zero size.
        binding.ivCover.scaleX = progress
        binding.ivCover.scaleY = progress
    }

    private fun setItemText(item: CrowdfundingItem) {
        binding.tvDesc.text = item.title
        // Kotlin string templates print a null progress as the text "null".
        binding.tvProgress.text = "已众筹${item.progress}%"
        setItemImage(item)
    }

    private fun setItemImage(item: CrowdfundingItem) {
        ImageLoader.with(binding.ivCover)
            .fitCenter()
            .load(item.image)
            .into(binding.ivCover)
    }

    private fun Float.clamp01(): Float {
        return if (this < 0) {
            0f
        } else if (this > 1) {
            1f
        } else {
            this
        }
    }

    private fun setProgressBar(progress: Int) {
        // Values below 10 are raised to 10, so a progress of 3 shows as 10. The text is
        // unaffected, because it uses item.progress directly.
        binding.progressBar.progress = Math.max(progress, 10)
    }

    /**
     * In milliseconds, used both before the first advance and between advances.
     */
    private var delayTime = 2750L

    private fun scrollToCurrent() {
        // Jumps straight to index, then smooth-scrolls 34dp to the right over 1000 ms, the same
        // duration as the change animation.
        binding.crowdfundingLayout.scrollToPosition(index)
        binding.crowdfundingLayout.smoothScrollBy(
            DensityUtils.dp2px(34f),
            0,
            AccelerateDecelerateInterpolator(),
            1000
        )
    }

    /**
     * Stops only the auto-advance loop. A later parse starts it again.
     */
    fun dettach() {
        log("dettach")
        job?.cancel()
    }

}

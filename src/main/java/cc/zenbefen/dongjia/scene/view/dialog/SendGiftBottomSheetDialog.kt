/*
 * Shows a bottom sheet where a viewer picks a gift from a grid and spends points to send it,
 * either one at a time or in preset multiples from a header row. onCreate copies the liveId and
 * zid arguments into a view model (shared with the parent fragment when there is one) and observes
 * the gift-list and point LiveData. onResume then fires both requests, and those observers refresh
 * the grid, the point text and the header. sendGift deducts points locally before the request and
 * restores them on failure, toggling `loading` around the call. The `loading` and `selectPosition`
 * setters re-bind cells with a "selection" payload so that only selection state is redrawn.
 */
package cc.zenbefen.dongjia.scene.view.dialog

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.ktx.toPx
import cc.zenbefen.dongjia.lib.util.DebugLog
import cc.zenbefen.dongjia.rose.EventTracker
import cc.zenbefen.dongjia.scene.R
import cc.zenbefen.dongjia.scene.binding.SendGiftDialogBinding
import cc.zenbefen.dongjia.scene.binding.SendGiftItemBinding
import cc.zenbefen.dongjia.scene.binding.SendGiftDialogBinding2
import cc.zenbefen.dongjia.scene.datamodel.GiftBean
import cc.zenbefen.dongjia.scene.viewmodel.SendGiftBottomViewModel
import cc.zenbefen.dongjia.widgets.DebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class SendGiftBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var binding: SendGiftDialogBinding

    /**
     * True while a send request is in flight; each assignment re-binds the selected cell so its
     * send button switches between the enabled and disabled drawables.
     */
    private var loading: Boolean = false
        set(value) {
            field = value
            updateSelectionChange()
        }

    /**
     * The previous position is notified only when it is a valid index, so the -1 of NO_POSITION on
     * first selection is skipped; both notifications carry the "selection" payload, which the
     * three-argument bind routes to updateState only.
     */
    private var selectPosition: Int = RecyclerView.NO_POSITION
        set(value) {
            val lastPosition = field
            field = value
            if (lastPosition in 0 until adapter.itemCount) {
                adapter.notifyItemChanged(lastPosition, "selection")
            }
            adapter.notifyItemChanged(value, "selection")
            updateHeader()
        }

    /**
     * Price of the selected gift, or 0 with no selection, in which case every multiplied cost
     * below evaluates to 0 and passes the point check.
     */
    fun getSelectPoint(): Int = adapter.getSelectItem()?.price ?: 0


    private val buttonAdapter: GiftButtonAdapter by lazy {
        GiftButtonAdapter()
    }
    private val adapter: GiftAdapter by lazy {
        GiftAdapter()
    }
    var delegate: GiftDialogDelegate? = null
    companion object {

        /**
         * Reuses a fragment already registered under the tag, keeping its old arguments, and
         * otherwise creates one with liveId and zid in its arguments; it neither adds nor shows
         * the fragment.
         */
        @JvmStatic
        fun newInstance(fragmentManager: FragmentManager, tag: String, liveId: Long, zid: Long):
            SendGiftBottomSheetDialog {
            val fragment = fragmentManager.findFragmentByTag(tag)
            if (fragment != null && fragment is SendGiftBottomSheetDialog) {
                return fragment
            }
            return SendGiftBottomSheetDialog().apply {
                arguments = bundleOf(Pair("liveId", liveId), "zid" to zid)
            }
        }

        @JvmStatic
        fun logClickShowDialog() {
            EventTracker.create().setPageName("click").addProperty("component_type", "gift_show").addProperty("step", 1).send()
        }
    }

    /**
     * Scoped to the parent fragment when there is one, so the parent and this dialog read the same
     * point and itemList; otherwise it is scoped to the dialog itself.
     */
    val viewModel: SendGiftBottomViewModel by lazy {
        when {
            parentFragment != null -> ViewModelProvider(requireParentFragment()).get(SendGiftBottomViewModel::class.java)
            else -> ViewModelProvider(this).get(SendGiftBottomViewModel::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.UiToy_Dialog_BottomSheet_Transparent)
        // With no arguments, liveId and zid keep whatever the view model already held.
        arguments?.let {
            viewModel.liveId = it.getLong("liveId")
            viewModel.zid = it.getLong("zid")
        }

        // The list is copied into the adapter only on success, but the error text is re-evaluated
        // on every response, so a failed first load with an empty adapter shows it.
        viewModel.requestLiveData.observe(this) { response->
            if (response.success) {
                adapter.itemList = viewModel.itemList
                 adapter.notifyDataSetChanged()
            }
            if (adapter.itemCount <= 0) {
                binding.tvError.visibility = View.VISIBLE
            }else {
                binding.tvError.visibility = View.GONE
            }
        }

        // A point change affects the header's affordability check and the selected cell's button
        // look, so all three views are refreshed.
        viewModel.pointLiveData.observe(this) {
            updatePoint()
            updateSelectionChange()
            updateHeader()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SendGiftDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvPoint.setOnClickListener {
            toPointCenter()
        }

        binding.ivArrow.setOnClickListener {
            toPointCenter()
        }

        binding.ivPoint.setOnClickListener {
            toPointCenter()
        }

        // Four columns of multi-send buttons; the layout animation loaded here is replayed by
        // updateHeader when the header turns visible.
        val gridLayoutManager = GridLayoutManager(view.context, 4)
        binding.layoutButtons.layoutManager = gridLayoutManager
        binding.layoutButtons.adapter = buttonAdapter
        val controller = AnimationUtils.loadLayoutAnimation(binding.layoutButtons.context, R.anim.scene_gift_layout_anim)
        binding.layoutButtons.layoutAnimation = controller

        val layoutManager = GridLayoutManager(view.context, 4)
        binding.recycleView.addItemDecoration(GiftSpacingDecoration(view.context.toPx(4f), view.context.toPx(2f)))
        binding.recycleView.layoutManager = layoutManager
        binding.recycleView.adapter = adapter
        // Going through the setter also runs updateHeader, so the header starts hidden.
        selectPosition = RecyclerView.NO_POSITION
    }

    override fun onResume() {
        super.onResume()
        // Both requests run on every resume; the gift list returns early once loaded, while the
        // point is fetched again each time.
        requestGiftList()
        requestPoint()
    }

    private fun requestGiftList() {
        lifecycleScope.launch {
            if (viewModel.itemList.isNotEmpty()) {
                return@launch
            }
            binding.tvError.visibility = View.GONE
            binding.ivProgress.visibility = View.VISIBLE
            val response = viewModel.requestGiftRequest()
            binding.ivProgress.visibility = View.GONE
            if (!response.success) {
                // Only the failure toast is handled here; the list itself reaches the adapter
                // through the requestLiveData observer.
                toast(response.error.message)
            }
        }
    }

    private fun requestPoint() {
        lifecycleScope.launch {
            DebugLog.debug("SendGiftBottomSheetDial", "onResume request point")
            viewModel.getPoint()
        }
    }

    private fun updatePoint() {
        binding.tvPoint.text = viewModel.point.toString()
    }

    private fun updateSelectionChange() {
        val count = adapter.itemCount
        if (selectPosition in 0 until count) {
            adapter.notifyItemChanged(selectPosition,"selection")
        }
    }

    private fun updateHeader() {
        val visibility = binding.layoutHeader.visibility
        val count = adapter.itemCount
        if (selectPosition in 0 until count) {
            // The header appears only when the first default button is affordable: with count 10,
            // price 5 and 60 points, 50 <= 60 shows it, while 40 points hides it.
            if ((1 * getDefaultButtons()[0].count) * getSelectPoint() <= viewModel.point) {
                binding.layoutHeader.visibility = View.VISIBLE
                buttonAdapter.notifyDataSetChanged()
                // The layout animation runs only on a hidden-to-visible transition, not on every
                // refresh.
                if (visibility != binding.layoutHeader.visibility) {
                    binding.layoutButtons.scheduleLayoutAnimation()
                }
            }else {
                binding.layoutHeader.visibility = View.GONE
            }
        }else {
            binding.layoutHeader.visibility = View.GONE
        }
    }

    private fun toPointCenter() {
        delegate?.toPointCenter()
    }

    /**
     * A first tap selects a cell; a second tap on the same cell sends one of that gift.
     */
    private fun onItemClick(holder: GiftItemHolder, position: Int, gift: GiftBean) {
        if (position == selectPosition) {
            onSendGift(gift, 1)
            logGiftClick(gift, position)
        }else {
            selectPosition = position
        }
    }

    /**
     * Sends the selected gift in the button's count; nothing happens without a valid selection.
     */
    private fun onGiftButtonClick(position: Int, button: GiftButton) {
        val count = adapter.itemCount
        if (selectPosition in 0 until count) {
            val gift = adapter.itemList[selectPosition]
            onSendGift(gift, button.count)
            logMultiGiftClick(gift, button.count, position)
        }
    }

    private fun onSendGift(gift: GiftBean, count: Int) {
        // A null delegate counts as not self, so the send goes ahead.
        val isSelf = delegate?.isSelf() ?: false
        if (isSelf) {
            toast("无法打赏自己")
        }else {
            sendGift(gift, count)
        }
    }

    private fun sendGift(gift: GiftBean, count: Int) {
        // Example: price 20 × count 5 = 100 against 80 points shows the toast and deducts nothing.
        if (gift.price * count > viewModel.point) {
            toast("积分不足")
            return
        }
        // Points are deducted up front and given back if the request fails
        viewModel.point -= gift.price * count
        // `loading` brackets the request so the selected cell disables its button meanwhile; on
        // failure exactly the deducted amount, price × count, is added back.
        lifecycleScope.launch {
            loading = true
            val response = viewModel.sendGift(viewModel.zid, viewModel.liveId, gift, count)
            loading = false
            if (!response.success) {
                viewModel.point += gift.price * count
                toast(response.error.message)
            }
        }
    }


    /**
     * Keeps its own list; the itemList setter replaces the contents in place and notifies a full
     * refresh.
     */
    inner class GiftAdapter() : RecyclerView.Adapter<GiftItemHolder>() {
        private val list = mutableListOf<GiftBean>()

        var itemList: MutableList<GiftBean>
            get() = list
            set(value) {
                list.clear()
                list.addAll(value)
                notifyDataSetChanged()
            }

        /**
         * Returns null whenever selectPosition is outside the current list, such as NO_POSITION.
         */
        fun getSelectItem(): GiftBean? {
            val count = itemCount
            return if (selectPosition in 0 until count) {
                itemList[selectPosition]
            }else {
                null
            }
        }

        override fun getItemCount(): Int {
            return itemList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftItemHolder {
            val binding = SendGiftItemBinding.inflate(
                parent.getLayoutInflater(), parent, false
            )
            return GiftItemHolder(binding)
        }

        override fun onBindViewHolder(holder: GiftItemHolder, position: Int) {
            val item = itemList[position]
            ImageLoader.with(holder.binding.ivCover)
                .load(item.imageUrl)
                .into(holder.binding.ivCover)
            holder.binding.tvTitle.text = item.name
            holder.binding.tvScore.text = "${item.price}积分"

            updateState(position, holder)

            // The listener captures the position and item from this bind, with a 500 ms window
            // passed to the debouncer.
            DebouncedClickListener.attach(holder.binding.root, 500, TimeUnit.MILLISECONDS).setClickListener {
                onItemClick(holder, position, item)
            }
        }

        // A non-empty payload only refreshes the selection state
        override fun onBindViewHolder(holder: GiftItemHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isNotEmpty()) {
                updateState(position, holder)
                return
            }
            // An empty payload falls through to the two-argument bind, which redraws the whole
            // cell.
            super.onBindViewHolder(holder, position, payloads)
        }

        /**
         * The button is re-enabled first because holders are recycled; only the loading branch
         * disables it, so with 0 points the button shows the "insufficient" label and disabled
         * drawable but stays enabled.
         */
        private fun updateState(position: Int, holder: GiftItemHolder) {
            holder.binding.btnSend.isEnabled = true
            if (viewModel.point > 0) {
                holder.binding.btnSend.text = "送一个"
                if (loading) {
                    holder.binding.btnSend.isEnabled = false
                    holder.binding.btnSend.setBackgroundResource(R.drawable.ui_toy_bg_half_round_yellow_disable)
                }else {
                    holder.binding.btnSend.setBackgroundResource(R.drawable.ui_toy_bg_half_round_yellow)
                }
            }else {
                holder.binding.btnSend.text = "积分不足"
                holder.binding.btnSend.setBackgroundResource(R.drawable.ui_toy_bg_half_round_yellow_disable)
            }

            // The selected cell animates the send button's bottom margin to 0, and every other
            // cell animates it to -25dp.
            if (selectPosition == position) {
                holder.binding.tvTitle.visibility = View.GONE
                holder.binding.layoutContainer.setBackgroundResource(R.drawable.ui_toy_bg_round_brown_stroke)
                holder.hideSendButton()
            }else {
                holder.binding.tvTitle.visibility = View.VISIBLE
                holder.binding.layoutContainer.setBackgroundResource(R.drawable.ui_toy_bg_round_brown)
                holder.showSendButton()
            }
        }
    }

    /**
     * Each holder tracks at most one margin animator, and each new one cancels the previous so two
     * animations never write the margin at once.
     */
    inner class GiftItemHolder(val binding: SendGiftItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var currentAnim: ValueAnimator? = null
        /**
         * 25dp converted to pixels, used as the negative bottom margin for unselected cells.
         */
        private val marginOffset by lazy { binding.root.context.toPx(25f) }
        fun hideSendButton() {
            currentAnim?.cancel()
            val layoutParams = binding.btnSend.layoutParams as ConstraintLayout.LayoutParams
            val from = layoutParams.bottomMargin
            // Starting from the current margin lets an interrupted animation continue smoothly
            // from wherever it stopped.
            val animator = ValueAnimator.ofInt(from, 0)
            animator.duration = 300L
            animator.addUpdateListener(updateListener)
            currentAnim = animator
            animator.start()
        }

        fun showSendButton() {
            currentAnim?.cancel()
            val layoutParams = binding.btnSend.layoutParams as ConstraintLayout.LayoutParams
            val from = layoutParams.bottomMargin
            val animator = ValueAnimator.ofInt(from, -marginOffset)
            animator.duration = 300L
            animator.addUpdateListener(updateListener)
            currentAnim = animator
            animator.start()
        }

        /**
         * One listener per holder serves both animators; it writes each animated value into
         * bottomMargin and reassigns the layoutParams so the button is laid out again.
         */
        private val updateListener: ValueAnimator.AnimatorUpdateListener by lazy {
            ValueAnimator.AnimatorUpdateListener {
                val layoutParams = binding.btnSend.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomMargin = it.animatedValue as Int
                binding.btnSend.layoutParams = layoutParams
            }
        }
    }

    /**
     * Item count and contents come from getDefaultButtons() on every call.
     */
    inner class GiftButtonAdapter : RecyclerView.Adapter<GiftButtonHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftButtonHolder {
            val binding = SendGiftDialogBinding2.inflate(
                parent.getLayoutInflater(), parent, false
            )
            return GiftButtonHolder(binding)
        }

        override fun getItemCount(): Int {
            return getDefaultButtons().size
        }

        override fun onBindViewHolder(holder: GiftButtonHolder, position: Int) {
            val button = getDefaultButtons()[position]
            holder.binding.title.text = "送${button.count}个"
            holder.binding.subTitle.text = button.subTitle
            // The same price × count <= points test colours the labels and gates the click; with
            // no selection the price is 0, so every button looks affordable.
            if ((1 * button.count) * getSelectPoint() <= viewModel.point) {
                holder.binding.title.setTextColor(Color.parseColor("#FFFFFF"))
                holder.binding.subTitle.setTextColor(Color.parseColor("#E3B8B8"))
            }else {
                holder.binding.title.setTextColor(Color.parseColor("#CC6060"))
                holder.binding.subTitle.setTextColor(Color.parseColor("#CC6060"))
            }
            DebouncedClickListener.attach(holder.binding.root, 500, TimeUnit.MILLISECONDS).setClickListener {
                // Affordability is checked again at click time because the points may have changed
                // since this bind.
                if (1 * button.count * getSelectPoint() <= viewModel.point) {
                    onGiftButtonClick(position, button)
                }
            }
        }
    }

    inner class GiftButtonHolder(val binding: SendGiftDialogBinding2) : RecyclerView.ViewHolder(binding.root) {

    }

    /**
     * Supplied by the host: toPointCenter is called from the three point views, and isSelf blocks
     * sending when it returns true.
     */
    interface GiftDialogDelegate {
        fun toPointCenter()
        fun isSelf(): Boolean
    }
}

/*
 * A date-then-time picker for scheduling a session: the left list shows the dates held in the view
 * model's next30Days, and the right list shows the time slots fetched for whichever date
 * selectDateLiveData last emitted. Both lists use ListTypeAdapter with the inner providers, and
 * LoadMoreHelper2 drives their loading, empty and retry states. The selected date and time live in
 * the view model (mSelectDate, mSelectTime), and the row binders read them to draw highlights.
 * Submitting sends the chosen slot's time to scheduleSession and leaves the screen on success.
 */
package cc.zenbefen.dongjia.goods.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.SessionDateFragmentBinding
import cc.zenbefen.dongjia.goods.binding.SessionDateItemBinding
import cc.zenbefen.dongjia.goods.binding.SessionDateTimeItemBinding
import cc.zenbefen.dongjia.goods.model.publish.SessionTimeDetailItem
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.goods.viewmodel.PublishSessionDateViewModel
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.ktx.extensions.verticalLinearLayoutManager
import cc.zenbefen.dongjia.lib.util.LoadingDialog
import cc.zenbefen.dongjia.lib.util.TimeUtils
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider
import kotlinx.coroutines.launch

/**
 * 选择专场归属日期
 */
class PublishSessionDateFragment : BaseFragmentV2() {

    companion object {
        /**
         * Packs the session id into the arguments bundle under "sessionId", which initArguments
         * reads back into the view model.
         */
        fun newInstance(sessionId: Long): PublishSessionDateFragment {
            val fragment = PublishSessionDateFragment()
            fragment.arguments = bundleOf(
                "sessionId" to sessionId
            )
            return fragment
        }
    }

    /**
     * Two items are equal exactly when their date values match, so comparing with mSelectDate
     * highlights the right row even when the instance differs.
     */
    data class DateItem(val date: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as DateItem
            return date == other.date
        }

        override fun hashCode(): Int {
            return date.hashCode()
        }
    }

    /**
     * Scoped to this fragment, so the selection state and session id last only as long as this
     * fragment's ViewModelStore.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(PublishSessionDateViewModel::class.java) }

    private val dateAdapter: ListTypeAdapter<DateItem> by lazy { ListTypeAdapter<DateItem>() }
    private val timeAdapter: ListTypeAdapter<SessionTimeDetailItem> by lazy { ListTypeAdapter<SessionTimeDetailItem>() }

    private lateinit var binding: SessionDateFragmentBinding

    private lateinit var dateStatusManager: LoadMoreHelper2
    private lateinit var timeStatusManager: LoadMoreHelper2

    /**
     * Incremented on every time-list request so that a response can tell whether a newer request
     * has replaced it.
     */
    private var timeRequestSeq = 0

    override fun initArguments(arguments: Bundle) {
        viewModel.sessionId = arguments.getLong("sessionId")
    }

    override fun bindData(provider: ViewModelProvider) {
        // Fragment-lifecycle observers get values only once the fragment is started, after
        // onCreateView has set binding. Each non-null date reloads the slots and hides the
        // nearby-session hint from the previous choice.
        viewModel.selectDateLiveData.observe(this, Observer {
            if (it != null) {
                request(it)
                binding.tvHint.visibility = View.GONE
            }
        })

        // Each adapter renders only the item class registered here, so both providers must be in
        // place before any items are bound.
        dateAdapter.register(DateItem::class.java, DateItemProvider())
        timeAdapter.register(SessionTimeDetailItem::class.java, TimeItemProvider())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SessionDateFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnToolbarBack.setOnClickListener { requireActivity().onBackPressed() }

        // Automatic load-more is off for both lists: the dates are set once from the view model,
        // and slots arrive in a single request per date.
        dateStatusManager = LoadMoreHelper2.create(
            binding.recycleViewLeft,
            binding.recycleViewLeft.verticalLinearLayoutManager(),
            dateAdapter
        )
        dateStatusManager.setAutoLoadEnabled(false)

        timeStatusManager = LoadMoreHelper2.create(
            binding.recycleViewRight,
            binding.recycleViewRight.verticalLinearLayoutManager(),
            timeAdapter
        )
        timeStatusManager.setAutoLoadEnabled(false)
        // Retry on the slot list repeats the request for the current mSelectDate, and does nothing
        // if no date is selected.
        timeStatusManager.setRetryListener { reloadSelectedDate() }

        dateAdapter.items = viewModel.next30Days
        dateAdapter.notifyDataSetChanged()

        binding.btnSubmit.setOnClickListener { onSubmit() }
    }

    override fun bindActivityData(provider: ViewModelProvider) {
    }

    /**
     * Reloads the selected date's slots, used by the retry callback when a load fails.
     */
    private fun reloadSelectedDate() {
        viewModel.mSelectDate?.let { request(it) }
    }

    /**
     * Redraws the date list so the new selection is highlighted, then empties the slot list and
     * shows loading before the network call.
     */
    private fun request(date: DateItem) {
        dateAdapter.notifyDataSetChanged()
        timeAdapter.items.clear()
        timeAdapter.notifyDataSetChanged()

        timeStatusManager.showLoading()

        // Example: tapping date A gives seq 1 and then date B gives seq 2. When A's reply arrives,
        // 1 != 2, so it is dropped and cannot overwrite B's slots.
        val seq = ++timeRequestSeq
        lifecycleScope.launch {
            val res = viewModel.requestSessionTimeList(date.date)
            if (seq != timeRequestSeq) return@launch
            if (res.success) {
                val temps = ArrayList<SessionTimeDetailItem>()
                temps.addAll(res.data)
                // Sorts the slots by time in ascending order, and compareBy puts any slot with a
                // null time first.
                if (temps.size > 1) {
                    temps.sortWith(compareBy { it.time })
                }
                timeAdapter.items.addAll(temps)
                timeStatusManager.finishLoad(true)
            } else {
                // On failure the list is left empty and shows the empty state.
                // notifyDataSetChanged below runs on both paths.
                toast(res.error.message)
                timeStatusManager.showEmpty()
            }
            timeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Requires a chosen slot. The loading dialog stays up for the whole scheduleSession call.
     */
    private fun onSubmit() {
        val selectTime = viewModel.mSelectTime
        if (selectTime == null) {
            this.toast("请选择时间段")
            return
        }
        lifecycleScope.launch {
            LoadingDialog.show3(requireActivity())
            // A slot with a null time is sent as 0.
            val res = viewModel.scheduleSession(selectTime.time ?: 0L)
            LoadingDialog.dismiss()
            if (res.success) {
                requireActivity().onBackPressed()
            } else {
                toast(res.error.message)
            }
        }
    }

    /**
     * Only stores the choice in the view model and does not redraw the list. Redraws come from
     * request when selectDateLiveData emits.
     */
    private fun onSelectDate(position: Int, date: DateItem) {
        viewModel.mSelectDate = date
    }

    private fun onItemClick(position: Int, data: SessionTimeDetailItem) {
        // Rows that isFull reports as full for requestTime ignore taps.
        if (data.isFull(viewModel.requestTime)) {
            // 无法选择已约满时间段
            return
        }

        // The previous selection is read before toggleCheck changes it, so both the tapped row and
        // the old row can be redrawn.
        val selectedTime = viewModel.mSelectTime
        val changed = viewModel.toggleCheck(data)

        timeAdapter.notifyItemChanged(position)
        timeAdapter.refreshItem(selectedTime)

        binding.tvHint.visibility = View.GONE
        // Only when toggleCheck reports a change does it ask for sessions around the tapped time
        // and show a hint if any exist.
        if (changed) {
            lifecycleScope.launch {
                val res = viewModel.requestSessionAroundTime(data.time ?: 0L)
                if (res.success) {
                    // The contains check drops the hint if the slot list was cleared or reloaded
                    // for another date while this request was running.
                    if (res.data.isNotEmpty() && timeAdapter.items.contains(data)) {
                        binding.tvHint.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private inner class DateItemProvider : ViewHolderProvider<DateItem, DateItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return DateItemViewHolder(
                SessionDateItemBinding.inflate(
                    parent.getLayoutInflater(),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: DateItemViewHolder, data: DateItem) {
            // The position is captured when the row is bound and passed to the click handler.
            val position = holder.bindingAdapterPosition
            holder.binding.tvText.text = data.date.toDate()
            val layout = holder.binding.root
            layout.setOnClickListener {
                onSelectDate(
                    position,
                    data
                )
            }
            // Selected date: white background with accent text. Other dates: grey background with
            // dark text.
            if (viewModel.mSelectDate == data) {
                holder.binding.tvText.setBackgroundColor(Color.WHITE)
                holder.binding.tvText.setTextColor(Color.parseColor("#BF9A6A"))
            } else {
                holder.binding.tvText.setBackgroundColor(Color.parseColor("#F7F7F7"))
                holder.binding.tvText.setTextColor(Color.parseColor("#333333"))
            }
        }

        /**
         * Shows the label for tomorrow when TimeUtils.isTomorrow matches, and otherwise month and
         * day.
         */
        private fun Long.toDate() = if (TimeUtils.isTomorrow(this)) {
            "明天"
        } else {
            TimeUtils.format("MM月dd日", this)
        }
    }

    private inner class TimeItemProvider :
        ViewHolderProvider<SessionTimeDetailItem, TimeItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return TimeItemViewHolder(
                SessionDateTimeItemBinding.inflate(
                    parent.getLayoutInflater(),
                    parent,
                    false
                )
            )
        }

        /**
         * Each slot is drawn in one of three states: full (greyed, with no check icon), selected
         * (accent text, checked icon) or selectable (unchecked icon).
         */
        override fun onBindViewHolder(holder: TimeItemViewHolder, data: SessionTimeDetailItem) {
            val position = holder.bindingAdapterPosition
            holder.binding.tvLeft.text = TimeUtils.format("HH:mm", data.time ?: 0L)
            // A full slot stays greyed even if it equals mSelectTime, since this check comes
            // first.
            if (data.isFull(viewModel.requestTime)) {
                holder.binding.ivCheck.visibility = View.GONE
                holder.binding.tvRight.visibility = View.VISIBLE
                holder.binding.tvRight.text = "已约满"
                holder.binding.tvRight.setTextColor(Color.parseColor("#CCCCCC"))
                holder.binding.tvLeft.setTextColor(Color.parseColor("#CCCCCC"))
            } else {
                if (viewModel.mSelectTime == data) {
                    holder.binding.ivCheck.visibility = View.VISIBLE
                    holder.binding.tvRight.visibility = View.GONE
                    holder.binding.tvLeft.setTextColor(Color.parseColor("#BF9A6A"))
                    holder.binding.ivCheck.setImageResource(R.drawable.ui_toy_ic_checked)
                } else {
                    holder.binding.ivCheck.visibility = View.VISIBLE
                    holder.binding.tvRight.visibility = View.GONE
                    holder.binding.ivCheck.setImageResource(R.drawable.ui_toy_ic_uncheck)
                    holder.binding.tvLeft.setTextColor(Color.parseColor("#333333"))
                }
            }
            val layout = holder.binding.root
            layout.setOnClickListener {
                onItemClick(position, data)
            }
        }

    }

}

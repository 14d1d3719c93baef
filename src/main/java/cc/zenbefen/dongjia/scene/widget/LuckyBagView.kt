/*
 * Shows a lucky-bag status strip whose visibility and time text follow two LiveData streams from a
 * LuckyBagVIewModel. On attach it gets the view model from the view tree's ViewModelStoreOwner and
 * observes detail and countdown data with the view tree's lifecycle owner, and detaching removes
 * both observers. Detail updates go through setLuckBagDetail, which picks by status: 1 shows a
 * formatted countdown, 3 shows the ended text, and anything else hides the view. Countdown updates
 * use the same status split but hide the view outside portrait, and a configuration change replays
 * the latest detail in portrait or hides the view otherwise.
 */
package cc.zenbefen.dongjia.scene.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import cc.zenbefen.dongjia.scene.R
import cc.zenbefen.dongjia.scene.binding.LuckyBagBinding
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagCountdownBean
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagDetailBean
import cc.zenbefen.dongjia.scene.viewmodel.LuckyBagVIewModel

/**
 * 福袋状态视图
 */
class LuckyBagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LuckyBagBinding

    init {
        initView()
    }

    private fun initView() {
        binding = LuckyBagBinding.inflate(LayoutInflater.from(context),
            this, true)
        // The view starts hidden until data arrives, but layout previews in edit mode show it so
        // the layout can be seen.
        visibility = View.GONE

        if (isInEditMode) {
            visibility = View.VISIBLE
        }
    }

    /**
     * This stays null when no ViewModelStoreOwner is found, so nothing is observed and formatted
     * countdown text falls back to empty.
     */
    private var viewModel: LuckyBagVIewModel? = null

    /**
     * Both observers are kept as fields so that onDetachedFromWindow can remove the same instances
     * it registered.
     */
    private val detailObserver = Observer<LuckyBagDetailBean> { luckyBagDetail ->
        setLuckBagDetail(luckyBagDetail)
    }

    private val countdownObserver = Observer<LuckyBagCountdownBean> { countdown ->
        updateCountdown(countdown)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel = findViewTreeViewModelStoreOwner()?.let {
            ViewModelProvider(it).get(LuckyBagVIewModel::class.java)
        }

        // If no lifecycle owner is found, the view model is still fetched but neither stream is
        // observed.
        findViewTreeLifecycleOwner()?.apply {
            viewModel?.luckyBagDetailLiveData?.observe(this, detailObserver)
            viewModel?.countdownLiveData?.observe(this, countdownObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel?.luckyBagDetailLiveData?.removeObserver(detailObserver)
        viewModel?.countdownLiveData?.removeObserver(countdownObserver)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // In portrait, the latest detail value is replayed so the view matches the current state;
        // if no detail has arrived yet, the view stays hidden.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewModel?.luckyBagDetailLiveData?.value?.apply {
                setLuckBagDetail(this)
            } ?: kotlin.run {
                visibility = View.GONE
            }
        } else {
            visibility = View.GONE
        }
    }

    /**
     * 根据福袋详情，设置显示内容
     */
    private fun setLuckBagDetail(luckyBagDetail: LuckyBagDetailBean) {luckyBagDetail.run {
        when (status) {
            // 未开始开奖倒计时
            1 -> setLuckBagStarted(leftTime)
            // 已开奖
            3 -> setLuckBagEnded(this)
            // 其他状态，隐藏
            else -> {
                setLuckyBagCancel()
            }
        }
    }}

    /**
     * 设置福袋没有开奖时，处理
     */
    private fun setLuckBagStarted(leftTime: Long) {
        visibility = View.VISIBLE
        // An empty string is shown when there is no view model to format leftTime.
        binding.timeText.text = viewModel?.formatCountdown(leftTime) ?: ""
    }


    /**
     * 设置福袋已经开奖时，处理
     */
    private fun setLuckBagEnded(detail: LuckyBagDetailBean) {
        // The view hides when the user has not joined or when rewardCount is zero or negative,
        // whatever resultLeftTime is.
        if (!detail.isJoined || detail.rewardCount <= 0) {
            visibility = View.GONE
            return
        }

        // The ended text shows only while resultLeftTime is positive, so a value of 5 shows it and
        // 0 hides the view.
        if (detail.resultLeftTime > 0) {
            visibility = View.VISIBLE
            binding.timeText.text = resources.getString(R.string.scene_text_lucky_bag_view_ended)
        } else {
            visibility = View.GONE
        }
    }

    private fun setLuckyBagCancel() {
        visibility = View.GONE
    }

    /**
     * 根据倒计时状态，设置显示内容
     */
    private fun updateCountdown(countdown: LuckyBagCountdownBean) {
        // The view is shown only in portrait.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            visibility = View.GONE
            return
        }
        countdown.apply {
            when (this.status) {
                // 未开始开奖
                1 -> {
                    visibility = View.VISIBLE
                    // This path shows the bean's ready-made countdownText instead of formatting a
                    // time through the view model.
                    binding.timeText.text = this.countdownText

                }
                // 已开奖
                3 -> {
                    // This path does not check isJoined or rewardCount, so status 3 with a
                    // positive resultLeftTime always shows the ended text.
                    if (resultLeftTime > 0) {
                        visibility = View.VISIBLE
                        binding.timeText.text =
                            resources.getString(R.string.scene_text_lucky_bag_view_ended)
                    } else {
                        visibility = View.GONE
                    }
                }
                // 其他状态，隐藏
                else -> {
                    visibility = View.GONE
                }
            }
        }
    }
}

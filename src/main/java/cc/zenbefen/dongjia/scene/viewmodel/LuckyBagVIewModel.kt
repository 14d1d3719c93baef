/*
 * Drives a lucky-bag screen by loading a bag's details, normalizing its status and running a
 * one-second coroutine countdown whose ticks are published through a second LiveData.
 * getLuckBagDetail feeds createCountdown, which cancels any running job and then starts the start
 * ticker (status 1) or the end ticker (status 3), or emits a type-2 value at once. Each ticker
 * changes the same detail bean in place and relaunches itself until its counter reaches zero, so
 * the bean and the two job fields are shared state.
 */
package cc.zenbefen.dongjia.scene.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagCountdownBean
import cc.zenbefen.dongjia.scene.datamodel.LuckyBagDetailBean
import cc.zenbefen.dongjia.scene.repository.LiveRepository
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 1. 红包开始倒计时
 * 2. 红包结束倒计时
 *
 */
class LuckyBagVIewModel : RequestViewModel() {

    companion object {
        private const val TAG = "LuckyBagVIewModel"
        /**
         * DURATION is subtracted from a counter after every TIME_MILL milliseconds of delay, so
         * counters are treated as seconds.
         */
        private const val DURATION = 1L
        private const val TIME_MILL = 1000L
    }

    private val repository by lazy {
        LiveRepository.create(disposables)
    }

    /**
     * Kept so createCountdown can cancel the previous ticker before starting another; null until a
     * ticker launches.
     */
    private var startedCountDownJob: Job? = null
    private var endedCountDownJob: Job? = null

    /**
     * 红包详情
     */
    private val _luckyBagDetailLiveData = MutableLiveData<LuckyBagDetailBean>()
    val luckyBagDetailLiveData: LiveData<LuckyBagDetailBean> = _luckyBagDetailLiveData

    /**
     * 红包开始和结束的倒计时
     */
    private val _countdownLiveData = MutableLiveData<LuckyBagCountdownBean>()
    val countdownLiveData: LiveData<LuckyBagCountdownBean> = _countdownLiveData

    fun getLuckBagDetail(id: Long) {
        repository.getLuckyBagDetail(id) {
            // Only successful responses are used, and failures leave both LiveData values
            // unchanged. For example, status 0 or 5 becomes 2.
            if (it.success) it.data.let { luckyBagDetailBean ->
                // 将不在 1..3 范围内的红包状态改为 2
                luckyBagDetailBean.status = if (luckyBagDetailBean.status in 1..3) luckyBagDetailBean.status else 2
                // The countdown is set up before the detail value is posted, so the posted bean
                // already holds its clamped counters.
                createCountdown(luckyBagDetailBean)
                _luckyBagDetailLiveData.value = luckyBagDetailBean
            }
        }
    }

    private fun createCountdown(luckyBagDetailBean: LuckyBagDetailBean) {
        cancelCountdown()
        when (luckyBagDetailBean.status) {
            1 -> {
                // 开始倒计时
                luckyBagDetailBean.startCountdown = if (luckyBagDetailBean.startCountdown > 0) luckyBagDetailBean.startCountdown else 0L
                createStartedCountdown(luckyBagDetailBean)
            }
            3 -> {
                // 结束倒计时
                luckyBagDetailBean.endCountdown = if (luckyBagDetailBean.endCountdown > 0) luckyBagDetailBean.endCountdown else 0L
                // With a non-positive endTime no ticker starts and no countdown value is emitted.
                if (luckyBagDetailBean.endTime > 0) {
                    createEndedCountdown(luckyBagDetailBean)
                }
            }
            else -> {
                // 返回倒计时类型
                _countdownLiveData.value = LuckyBagCountdownBean(2, 0L, null)
            }
        }
    }

    /**
     * 创建开始倒计时
     */
    private fun createStartedCountdown(luckyBagDetailBean: LuckyBagDetailBean) {
        if (luckyBagDetailBean.startCountdown <= 0) {
            return
        }
        // Each run waits one second, emits, then launches the next run. For example,
        // startCountdown 3 emits 2, 1 and 0 with texts "00:02", "00:01" and "00:00", then stops.
        startedCountDownJob = viewModelScope.launch {
            delay(TIME_MILL)
            with(luckyBagDetailBean) {
                startCountdown = startCountdown - DURATION
                _countdownLiveData.value = LuckyBagCountdownBean(
                    1,
                    startCountdown,
                    formatCountdown(startCountdown)
                )
                if (startCountdown > 0) {
                    createStartedCountdown(luckyBagDetailBean)
                }
            }
        }
    }

    /**
     * 创建结束倒计时
     */
    private fun createEndedCountdown(luckyBagDetailBean: LuckyBagDetailBean) {
        if (luckyBagDetailBean.endCountdown <= 0) {
            return
        }
        endedCountDownJob = viewModelScope.launch {
            delay(TIME_MILL)
            with(luckyBagDetailBean) {
                // While the end counter stays positive, this re-enters createCountdown without
                // emitting a value, and only reaching 0 emits type 3 with null text. Status is
                // still 3 on that path, so the same end ticker is relaunched.
                endCountdown = endCountdown - DURATION
                if (endCountdown > 0) {
                    createCountdown(luckyBagDetailBean)
                } else {
                    _countdownLiveData.value = LuckyBagCountdownBean(
                        3,
                        endCountdown,
                        null
                    )
                }
            }
        }
    }

    /**
     * 取消倒计时
     */
    private fun cancelCountdown() {
        // Both jobs are cancelled whichever branch follows, so a new createCountdown call does not
        // leave an earlier ticker counting.
        startedCountDownJob?.cancel()
        endedCountDownJob?.cancel()
    }

    /**
     * 格式化倒计时秒数 格式为 00:00
     */
    fun formatCountdown(countdown: Long): String {
        return toTimeArray(countdown).let {
            "${it[0]}:${it[1]}"
        }
    }

    // 将秒数拆分为分和秒
    private fun toTimeArray(time: Long): Array<String> {
        // The whole-minute part becomes minutes and the rest becomes seconds: 125 gives 2 and 5,
        // shown as "02:05". 3600 gives "60:00", since hours are not split out.
        val minute = TimeUnit.SECONDS.toMinutes(time)
        val second = time - TimeUnit.MINUTES.toSeconds(minute)
        return arrayOf(formatScale(minute), formatScale(second))
    }

    private fun formatScale(time: Long): String {
        // Values under ten get a leading zero, and larger ones print as they are.
        return if (abs(time) < 10) "0${time}" else "$time"
    }
}

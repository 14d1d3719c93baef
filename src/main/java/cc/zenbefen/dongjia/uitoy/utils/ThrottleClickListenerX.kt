/*
 * Throttles clicks on one view. The constructor installs this object as the view's listener, and
 * onClick forwards to a delegate given through setOnClickListener only when the window since the
 * previous tap has passed; otherwise it shows the optional toast.
 */
package cc.zenbefen.dongjia.uitoy.utils

import android.view.View
import cc.zenbefen.dongjia.lib.util.ToastUtils
import java.util.concurrent.TimeUnit

class ThrottleClickListenerX(
    private val view: View,
    private val time: Long,
    private val timeUnit: TimeUnit,
    private val toastMessage: String?
) : View.OnClickListener {

    private var onClickListener: View.OnClickListener? = null
    /**
     * Starting at 0 lets the first tap pass for any ordinary window.
     */
    private var lastClickTime : Long = 0

    init {
        view.setOnClickListener(this)
    }

    // 如频繁点击时弹出Toast提示，这里定义提示内容
    fun getToastMessage(): String? {
        return toastMessage
    }

    fun setOnClickListener(onClickListener: View.OnClickListener?) {
        this.onClickListener = onClickListener
    }

    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        val durration = current - lastClickTime
        val timeSpanInMillis = timeUnit.toMillis(this.time)
        // Updated even for suppressed taps, so each tap restarts the window: with one second, taps
        // at 0, 600 and 1500 ms forward only the first, because 1500 is only 900 ms after 600.
        lastClickTime = current
        // The comparison is strict, so a tap exactly one window after the last one is still
        // suppressed.
        if (durration > timeSpanInMillis) {
            // Until a delegate is set, taps that pass are dropped silently.
            onClickListener?.onClick(v)
        } else {
            toastMessage?.let{
                ToastUtils.showToast(v.context, it)
            }
        }
    }

    companion object {
        fun clicks(view: View): ThrottleClickListenerX {
            return ThrottleClickListenerX(view, 1, TimeUnit.SECONDS, null)
        }

        fun clicks(view: View, time: Long, timeUnit: TimeUnit): ThrottleClickListenerX {
            return ThrottleClickListenerX(view, time, timeUnit, null)
        }

        fun clicks(
            view: View,
            time: Long,
            timeUnit: TimeUnit,
            toastMessage: String?
        ): ThrottleClickListenerX {
            return ThrottleClickListenerX(view, time, timeUnit, toastMessage)
        }
    }

}

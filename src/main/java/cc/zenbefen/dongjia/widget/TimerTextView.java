/*
 * Text view that shows elapsed seconds, advancing once a second while running. setTimerText or
 * setTiming store a start time in epoch milliseconds and the running flag, and ticking only starts
 * in onAttachedToWindow, which recomputes the elapsed seconds from that start time. The handler
 * then reposts itself every second until the view is detached, setNormalText runs, or running
 * becomes false.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import cc.zenbefen.dongjia.Utils.TimeFormatter;

public class TimerTextView extends AppCompatTextView {
	private static final int TICK_MESSAGE = 1;
	private long elapsedSeconds;
	private long startTime;
	private boolean running;

	/**
	 * Created without a Looper, so it is bound to the looper of the thread that builds the view.
	 */
	private Handler tickHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Checking running here ends the repost loop once running is cleared, even if a
			// message is still queued.
			if (msg.what == TICK_MESSAGE && running) {
				refreshText();
				sendEmptyMessageDelayed(TICK_MESSAGE, 1000);
			}
		}
	};

	public TimerTextView(Context context) {
		super(context);
	}

	public TimerTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public TimerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (running) {
			// Example: a start 125400 ms ago gives 125 seconds.
			elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000;
			startTicking();
			// refreshText shows this value and then increments it, so the first tick a second
			// later shows one more.
			refreshText();
		}else {
			stopTicking();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopTicking();
	}

	public void setNormalText(@StringRes int resId){
		setNormalText(getContext().getResources().getText(resId));
	}

	public void setNormalText(CharSequence text){
		setText(text);
		stopTicking();
		running = false;
	}

	public void setTimerText(long startTime){
		setTiming(startTime, true);
	}

	/**
	 * Only stores state; a view that is already attached starts or stops ticking only at its next
	 * attach.
	 */
	public void setTiming(long startTime, boolean running){
		this.startTime = startTime;
		this.running = running;
	}

	private void startTicking(){
		// Removing first keeps at most one tick pending, so repeated attaches don't speed up the
		// count.
		tickHandler.removeMessages(TICK_MESSAGE);
		tickHandler.sendEmptyMessageDelayed(TICK_MESSAGE, 1000);
	}

	private void stopTicking(){
		tickHandler.removeMessages(TICK_MESSAGE);
	}

	private void refreshText(){
		// Post-increment shows the current count and then advances it, so from then on the time
		// counts ticks rather than reading the clock.
		setText(TimeFormatter.formatDuration(elapsedSeconds++));
	}
}

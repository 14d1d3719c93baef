/*
 * Shows a progress bar that fills from 0 to 100 over a given duration, reports completion, and
 * then shows a finished message. The view starts hidden. start() shows it and runs one
 * ObjectAnimator on the bar's progress property. pause() and resume() hold and continue that
 * animator while the bar is below 100, and the animator's end callback notifies the
 * CompletionListener. The caller then calls finish() to swap the bar for a text that includes the
 * finished count, and detaching from the window cancels the animation.
 */
package cc.zenbefen.dongjia.uitoy.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.uitoy.R;

public class HeirloomFestivalProgressView extends ConstraintLayout {

    private ProgressBar progressBar;
    private TextView statusText;

    /**
     * Upper end of the animated progress; pause and resume are ignored once the bar has reached
     * it.
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * Read only when formatting the finished message in finish().
     */
    private int finishedCount;
    private ObjectAnimator animator;
    private long duration;
    /**
     * Set by pause and cleared by resume and by the animator's cancel and end callbacks, so resume
     * acts only after a real pause.
     */
    private boolean paused = false;
    private boolean finished = false;

    public interface CompletionListener {
        void onProgressCompletion();
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    private CompletionListener completionListener;

    public HeirloomFestivalProgressView(Context context) {
        this(context, null);
    }

    public HeirloomFestivalProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeirloomFestivalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        init();
    }

    private void initView() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.ui_toy_layout_heirloom_festival_progress, this);
        statusText = findViewById(R.id.tv_status);
        progressBar = findViewById(R.id.progress_bar);
        statusText.setText(R.string.heirloom_loading);
        // Stays hidden until start() is called.
        setVisibility(GONE);
    }

    private void init() {
    }

    /**
     * Stores the count and duration, makes the view visible and starts the animation. The duration
     * reaches the animator only on the first call, because the animator is created once and then
     * reused.
     */
    public void start(int finishedCount, long duration) {
        this.finishedCount = finishedCount;
        this.duration = duration;
        setVisibility(VISIBLE);
        startAnimation();
    }

    public void resume() {
        if (paused && animator != null && progressBar.getProgress() < MAX_PROGRESS) {
            animator.resume();
            paused = false;
        }
    }

    public void pause() {
        if (animator != null && progressBar.getProgress() < MAX_PROGRESS) {
            animator.pause();
            paused = true;
        }
    }

    /**
     * Leaves the animator alone. It hides the bar, replaces the status text with the finished
     * string formatted with finishedCount, and marks the view finished for isFinished().
     */
    public void finish() {
        finished = true;
        progressBar.setVisibility(GONE);
        statusText.setText(getContext().getString(R.string.heirloom_finished, finishedCount));
    }

    private void startAnimation() {
        // Created lazily once; later starts restart the same 0-to-100 animator with its first
        // duration and linear timing.
        if (animator == null) {
            animator = ObjectAnimator.ofInt(progressBar, "progress", 0, MAX_PROGRESS);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
        }
        // Clearing listeners before adding a new one keeps repeated start calls from firing the
        // completion listener more than once per run.
        animator.removeAllListeners();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                paused = false;
                animator.removeAllListeners();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                paused = false;
                // The completion listener is optional; with none set, the end only resets the
                // paused flag.
                if (completionListener != null) {
                    completionListener.onProgressCompletion();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling on detach stops the animator from updating the bar after the view has
            // left the window.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public boolean isFinished() {
        return finished;
    }
}

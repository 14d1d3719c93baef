/*
 * Lets the user drag a view away and dismiss it, while the constructor's view (backgroundView)
 * fades along with the drag. On DOWN, tracking starts only if the callback allows dismissal; the
 * velocity tracker being non-null marks a gesture in progress. A MOVE past the touch slop starts a
 * swipe. From then on the view is translated and faded, the parent is stopped from intercepting,
 * and the view's own pending click is cancelled. On UP, distance or a fling decides between
 * animating the view off and calling onDismiss, or animating it back. CANCEL always animates it
 * back. The per-gesture fields are reset when the gesture ends.
 */
package cc.zenbefen.dongjia.im.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeDismissTouchListener implements View.OnTouchListener {
    /**
     * Read from the view on touch events while below 2, so a width of 0 or 1 is read again on each
     * event.
     */
    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero
    private int viewHeight = 1;

    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animationDuration;

    private float downX;
    private float downY;
    private float deltaX;
    private boolean swiping;
    /**
     * Subtracted from the translation so the view does not jump by the slop when a swipe starts;
     * with a slop of 16 and a 20px drag, the view moves 4px.
     */
    private int dragOffset;
    private VelocityTracker velocityTracker;
    private SwipeCallback callback;
    /**
     * Passed back unchanged to canDismiss and onDismiss.
     */
    private Object token;
    private View backgroundView;

    public interface SwipeCallback {
        /**
         * Called to determine whether the view can be dismissed.
         */
        boolean canDismiss(Object token);

        /**
         * Called with true when a swipe gesture starts and with false when it ends.
         */
        void setInteracting(boolean interacting);

        void onDismiss(View view, Object token);
    }

    public SwipeDismissTouchListener(View view, Object token, SwipeCallback callback) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // The platform minimum times 16, so only fast flings count; a minimum of 50 becomes 800
        // px/s.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = view.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        this.backgroundView = view;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Shifts the event's local x by the current drag (the field, not the locals below) before
        // anything reads it.
        motionEvent.offsetLocation(deltaX, 0);
        if (viewWidth < 2) {
            viewWidth = view.getWidth();
            viewHeight = view.getHeight();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                if (callback.canDismiss(token)) {
                    callback.setInteracting(true);
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                // Returns false so the view still gets the press and can handle its own click;
                // this listener only starts tracking.
                return false;
            }

            case MotionEvent.ACTION_UP: {
                // Gestures refused at DOWN have no tracker and are ignored through to the end.
                if (velocityTracker != null) {
                    callback.setInteracting(false);

                    float deltaX = motionEvent.getRawX() - downX;
                    float deltaY = motionEvent.getRawY() - downY;
                    velocityTracker.addMovement(motionEvent);
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = velocityTracker.getXVelocity();
                    float velocityY = velocityTracker.getYVelocity();
                    float absVelocityX = Math.abs(velocityX);
                    float absVelocityY = Math.abs(velocityY);
                    boolean dismiss = false;
                    boolean dismissRight = false;
                    boolean dismissDown = false;

                    // The distance rule needs a swipe in progress and more than half the width or
                    // height, for example over 300px on a 600px-wide view; the exit direction
                    // follows the drag's signs.
                    if (Math.abs(deltaX) > viewWidth / 2 && swiping
                            || Math.abs(deltaY) > viewHeight / 2 && swiping) {
                        dismiss = true;
                        dismissRight = deltaX > 0;
                        dismissDown = deltaY > 0;
                    } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                            && absVelocityY < absVelocityX && absVelocityY < absVelocityX && swiping) {
                        // dismiss only if flinging in the same direction as dragging
                        dismiss = (velocityX < 0) == (deltaX < 0);
                        // On the fling path the exit direction comes from the velocity signs
                        // instead of the drag distance.
                        dismissRight = velocityTracker.getXVelocity() > 0;
                        dismissDown = velocityTracker.getYVelocity() > 0;
                    }
                    // The view slides off by its full width and height and fades; onDismiss waits
                    // for the background's fade, not the view's.
                    if (dismiss) {
                        // dismiss
                        view.animate()
                                .translationX(dismissRight ? viewWidth : -viewWidth)
                                .translationY(dismissDown ? viewHeight : -viewHeight)
                                .alpha(0)
                                .setDuration(animationDuration)
                                .setListener(null);
                        backgroundView.animate().alpha(0)
                                .setDuration(animationDuration)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The callback runs only after the fade ends, so the view
                                        // stays attached during the animation.
                                        dismiss(view);
                                    }
                                });
                    } else if (swiping) {
                        // cancel
                        view.animate()
                                .translationX(0)
                                .translationY(0)
                                .alpha(1)
                                .setDuration(animationDuration)
                                .setListener(null);
                        backgroundView.animate()
                                .alpha(1)
                                .setDuration(animationDuration);
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    // Clears the field used by offsetLocation so the next gesture starts
                    // unshifted.
                    this.deltaX = 0;
                    downX = 0;
                    downY = 0;
                    swiping = false;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Animates back whether or not a swipe had started, then clears the same fields as
                // UP.
                if (velocityTracker != null) {
                    // cancel
                    view.animate()
                            .translationX(0)
                            .translationY(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                    backgroundView.animate()
                            .alpha(1)
                            .setDuration(animationDuration);
                    velocityTracker.recycle();
                    velocityTracker = null;
                    deltaX = 0;
                    downX = 0;
                    downY = 0;
                    swiping = false;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker != null) {
                    velocityTracker.addMovement(motionEvent);
                    float deltaX = motionEvent.getRawX() - downX;
                    float deltaY = motionEvent.getRawY() - downY;
                    // Either axis passing the slop starts the swipe, and it stays on until UP or
                    // CANCEL.
                    if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                        swiping = true;
                        dragOffset = deltaX > 0 ? touchSlop : -touchSlop;
                        if (view.getParent() != null) {
                            // Keeps a scrolling parent from taking over the gesture mid-drag.
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                        }

                        // cancel the touch item click
                        MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                        // Builds a CANCEL event with the same pointer index so the view drops its
                        // pressed state and pending click; it is sent on each move past the slop.
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                (motionEvent.getActionIndex()
                                        << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }

                    if (swiping) {
                        this.deltaX = deltaX;
                        view.setTranslationX(deltaX - dragOffset);
                        view.setTranslationY(deltaY - dragOffset);
                        // The view fades twice as fast as the drag, for example 150px on a 600px
                        // width gives 0.5 and full transparency at 300px; the background gives
                        // 0.75 and never goes below 0.2.
                        view.setAlpha(Math.max(0f, Math.min(1f,
                                1f - 2f * Math.abs(deltaX) / viewWidth)));
                        backgroundView.setAlpha(Math.max(0.2f, Math.min(1f,
                                1f - Math.abs(deltaX) / viewWidth)));

                        // Consumes the move while swiping so the view does not handle it as well.
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }

    private void dismiss(View view) {
        callback.onDismiss(view, token);
    }
}

/*
 * Shows a small floating text tip in its own overlay window beside a dragged target view, and
 * fades it in as the drag goes further. moveTips is the entry point: a negative x offset puts the
 * tip to the right of the target, and an offset that pushes the target past the right screen edge
 * puts it to the left. Any other offset removes the tip. Both show paths write alpha and position
 * into one shared LayoutParams, then add the tip window or update it; hideTips removes it only
 * when it is attached.
 */
package cc.zenbefen.dongjia.scene.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.scene.R;

public class SlideCloseTips {

    private TextView tipsView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private View targetView;
    private Context context;
    private int screenWidth;
    private int margin;//和目标view的距离

    public SlideCloseTips(Context context, View targetView) {
        this.context = context;
        this.targetView = targetView;
        this.screenWidth = ScreenUtil.getScreenWidth();
        this.margin = dpToPx(context, 10);
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        initTips();
    }

    private void initTips() {
        tipsView = new TextView(context);
        tipsView.setBackgroundResource(R.drawable.scene_bg_floatview_close_tips);
        tipsView.setText("继续滑动\n可关闭直播");
        tipsView.setTextColor(Color.WHITE);
        tipsView.setTextSize(12f);
        tipsView.setPadding(dpToPx(context, 20), dpToPx(context, 4), dpToPx(context, 20), dpToPx(context, 4));

        // The window starts at alpha 0. START|TOP gravity makes x and y absolute offsets from the
        // screen's top-left corner, which is how both show methods place the tip.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.alpha = 0f;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The window type is chosen by API level: application overlay from 26 up, toast type for
        // 19 to 22, and system alert for every other level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//26及以上
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT  && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//19-22
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // The tip takes no focus and does not hold touches outside its bounds, so the drag on the
        // target keeps receiving events. FLAG_LAYOUT_NO_LIMITS lets the tip sit partly off screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }

    private int dpToPx(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The offsets are used as the target's left and top on screen. The left-drag check runs first,
     * so a negative offset always shows the tip on the right.
     */
    public void moveTips(float offsetX, float offsetY) {
        if (isMovingLeft(offsetX, offsetY)) {
            showOnRight(offsetX, offsetY);
        } else if (isOverRightEdge(offsetX, offsetY)) {
            showOnLeft(offsetX, offsetY);
        } else {
            hideTips();
        }
    }

    public void hideTips() {
        // removeView throws for a view that is not attached to the window manager, so the parent
        // check makes repeated hides harmless.
        if (tipsView.getParent() != null) {
            windowManager.removeView(tipsView);
        }
    }

    private boolean isOverRightEdge(float offsetX, float offsetY) {
        // Example: on a 1080 px screen with a 300 px wide target at offsetX 800, 800 + 300 = 1100
        // > 1080, so the tip goes on the left.
        return offsetX + targetView.getMeasuredWidth() > screenWidth;
    }

    private void showOnRight(float offsetX, float offsetY) {
        // Opacity grows with the leftward distance and reaches 1 at half the target width. With a
        // 300 px target and offsetX -75, alpha is 75 / 150 = 0.5.
        float trans = Math.abs(offsetX) / (targetView.getMeasuredWidth() / 2);
        layoutParams.alpha = Math.min(trans, 1f);
        // The tip starts margin px past the target's right edge and is vertically centred on the
        // target.
        layoutParams.x = (int) (offsetX + targetView.getMeasuredWidth() + margin);
        layoutParams.y = (int) (offsetY + (targetView.getMeasuredHeight() - tipsView.getMeasuredHeight()) / 2);
        updateTipsLayout();
    }

    private void showOnLeft(float offsetX, float offsetY) {
        // Same ramp, measured by how far the target extends past the right edge. For a 1080
        // screen, a 300 target and offsetX 800, alpha is 20 / 150 ≈ 0.13.
        float trans = Math.abs(offsetX + targetView.getMeasuredWidth() - screenWidth) / (targetView.getMeasuredWidth() / 2);
        layoutParams.alpha = Math.min(trans, 1f);
        // Left placement needs the tip's own width, which is 0 before the first measure, so the
        // tip is measured unbounded here.
        if (tipsView.getMeasuredWidth() == 0) {
            tipsView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        layoutParams.x = (int) (offsetX - tipsView.getMeasuredWidth() - margin);
        layoutParams.y = (int) (offsetY + (targetView.getMeasuredHeight() - tipsView.getMeasuredHeight()) / 2);
        updateTipsLayout();
    }

    private void updateTipsLayout() {
        // A null parent means the tip window has not been added yet. The first call adds it, and
        // later calls only move and fade it.
        if (tipsView.getParent() == null) {
            windowManager.addView(tipsView, layoutParams);
        } else {
            windowManager.updateViewLayout(tipsView, layoutParams);
        }
    }

    private boolean isMovingLeft(float offsetX, float offsetY) {
        return offsetX < 0;
    }


}

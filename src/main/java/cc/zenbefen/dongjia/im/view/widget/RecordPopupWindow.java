/*
 * Shows a transparent, non-interactive popup with the voice-recording status: a volume-level icon
 * plus a countdown, a swipe-up hint, a cancel hint or a too-short warning. Callers push updates
 * through setVolumeLevel and showCountdown. These redraw only while the cancelling flag is off.
 * showCancelHint turns the flag on, and setCancelling(false) lets the next update restore the
 * normal view. Dismissing the popup clears every field, so the next recording starts at level 0
 * with the swipe-up hint.
 */
package cc.zenbefen.dongjia.im.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.zenbefen.dongjia.im.R;

import java.util.Locale;

public class RecordPopupWindow extends PopupWindow {

    private ImageView statusIcon;
    private TextView statusText;

    private boolean cancelling = false;
    private boolean hasSeconds = false;

    private int seconds;
    private int volumeLevel;

    /**
     * Indexed by volumeLevel, which setVolumeLevel clamps to 0..8 so refreshView never reads out
     * of range.
     */
    private int[] volumeIcons = new int[] {
            R.drawable.im_icon_volume_level_0,
            R.drawable.im_icon_volume_level_1,
            R.drawable.im_icon_volume_level_2,
            R.drawable.im_icon_volume_level_3,
            R.drawable.im_icon_volume_level_4,
            R.drawable.im_icon_volume_level_5,
            R.drawable.im_icon_volume_level_6,
            R.drawable.im_icon_volume_level_7,
            R.drawable.im_icon_volume_level_8
    };

    public RecordPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordPopupWindow(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_popup_window_record, null);
        setContentView(view);

        statusIcon = view.findViewById(R.id.ivStatus);
        statusText = view.findViewById(R.id.tvStatus);

        // Not focusable or touchable, so touches keep going to the window underneath, where the
        // recording gesture is being tracked.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
        // Without this reset, a cancel flag or countdown left over from one recording would carry
        // into the next.
        setOnDismissListener(() -> {
            resetState();
        });
    }

    private void resetState() {
        this.hasSeconds = false;
        this.cancelling = false;
        this.volumeLevel = 0;
        this.seconds = 0;
    }

    /**
     * The value is stored even while cancelling, so the countdown appears as soon as a later
     * refresh runs.
     */
    public void showCountdown(int seconds) {
        this.seconds = seconds;
        this.hasSeconds = true;

        if (!cancelling) {
            refreshView();
        }
    }

    /**
     * Only clears the flag and does not redraw; a later setVolumeLevel or showCountdown call
     * replaces this warning.
     */
    public void showTooShort() {
        cancelling = false;
        statusText.setText("录音时间太短");
        statusText.setBackgroundColor(Color.TRANSPARENT);
        statusIcon.setImageResource(R.drawable.im_icon_volume_warning);
    }

    public void setVolumeLevel(int level) {
        // Clamped to the icon table, for example 12 becomes 8 and -3 becomes 0.
        this.volumeLevel = Math.min(Math.max(level, 0), volumeIcons.length - 1);

        if (!cancelling) {
            refreshView();
        }
    }

    /**
     * Once any countdown has been given, the swipe-up hint is not shown again until dismiss, for
     * example showCountdown(10) gives 还可以说10秒.
     */
    public void refreshView() {
        statusIcon.setImageResource(volumeIcons[volumeLevel]);
        // Clears the highlighted background that showCancelHint may have set.
        statusText.setBackgroundColor(Color.TRANSPARENT);
        if (hasSeconds) {
            statusText.setText(String.format(Locale.CHINA, "还可以说%d秒", seconds));
        } else {
            statusText.setText("手指上滑，取消发送 ");
        }
    }

    /**
     * Only sets the flag with no redraw; the next volume or countdown update draws the normal
     * view.
     */
    public void setCancelling(boolean cancelling) {
        this.cancelling = cancelling;
    }

    public void showCancelHint() {
        this.cancelling = true;
        statusIcon.setImageResource(R.drawable.im_icon_volume_cancel);
        statusText.setText("松开手指，取消发送");
        // The tip background stays until refreshView resets it to transparent.
        statusText.setBackgroundResource(R.drawable.im_background_audio_cancel_tip);
    }
}

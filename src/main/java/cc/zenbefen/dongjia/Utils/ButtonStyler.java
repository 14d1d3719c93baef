/*
 * Gives an order button a rounded GradientDrawable background. The corner radius and stroke width
 * are converted from dp with the screen density, and the colours are chosen by the style code.
 */
package cc.zenbefen.dongjia.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

/**
 * 订单按钮样式：0 灰色描边，1 红色描边，2 红色填充；其他值不改变按钮。
 */
public final class ButtonStyler {

    private static final int GRAY = Color.parseColor("#999999");
    private static final int RED = Color.parseColor("#C63535");

    private static final float CORNER_DP = 2f;
    private static final float STROKE_DP = 1f;

    private ButtonStyler() {
    }

    public static void applyStyle(Context context, int style, Button button) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(CORNER_DP * density);
        // Rounded to the nearest pixel: at density 2.75, 1dp gives (int)(2.75 + 0.5) = 3px.
        int stroke = (int) (STROKE_DP * density + 0.5f);
        switch (style) {
            case 0:
                background.setColor(Color.WHITE);
                background.setStroke(stroke, GRAY);
                button.setTextColor(GRAY);
                break;
            case 1:
                background.setColor(Color.WHITE);
                background.setStroke(stroke, RED);
                button.setTextColor(RED);
                break;
            case 2:
                background.setColor(RED);
                background.setStroke(stroke, RED);
                button.setTextColor(Color.WHITE);
                break;
            default:
                // An unknown style returns before setBackground, so the button keeps its current
                // background and text colour.
                return;
        }
        button.setBackground(background);
    }
}

/*
 * Binds one text item into a TextView: after the shared floor style, it sets size, colour,
 * gravity, optional bold, line limit and the item's text. parseGravity maps the gravity string,
 * either as a single value or as several parts joined with "&".
 */
package cc.zenbefen.dongjia.cube.parser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenbefen.dongjia.cube.config.TextConfig;
import cc.zenbefen.dongjia.cube.model.CubeItemData;
import cc.zenbefen.dongjia.cube.util.DensityUtils;

public class TextBinder extends BaseFloorView {
    public TextBinder(Context context) {
        super(context);
    }

    public void bind(ConstraintLayout parent, TextView textView, TextConfig textConfig, CubeItemData item) throws Exception {


        super.bindStyle(parent, textView, textConfig, false);
        textView.setTextSize(DensityUtils.halve(textConfig.getTextSize()));
        // Color.parseColor is not guarded here, so a malformed colour string makes bind throw.
        textView.setTextColor(Color.parseColor(textConfig.getTextColor()));

        int gravity;

        // Combined values such as "center_horizontal&bottom" start from no gravity and OR in each
        // part. Unknown or empty parts add START.
        if (textConfig.getGravity().contains("&")) {
            String[] gravitys = textConfig.getGravity().split("&");
            gravity = Gravity.NO_GRAVITY;
            for (String gr : gravitys) {
                gravity = gravity | parseGravity(gr);
            }
        } else {
            gravity = parseGravity(textConfig.getGravity());
        }


        // Bold is only added when requested; a false value leaves the typeface as it is.
        if (textConfig.isBold()) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }

        textView.setGravity(gravity);
        textView.setMaxLines(textConfig.getMaxLine());
        textView.setText(item.getText());

    }

    private int parseGravity(String gravity) {
        // Matching is exact and case-sensitive; for example "Center" falls to the default START.
        switch (gravity) {
            case "center":
                return Gravity.CENTER;
            case "center_horizontal":
                return Gravity.CENTER_HORIZONTAL;
            case "center_vertical":
                return Gravity.CENTER_VERTICAL;
            case "bottom":
                return Gravity.BOTTOM;
            case "top":
                return Gravity.TOP;
            case "start":
                return Gravity.START;
            case "end":
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }
}

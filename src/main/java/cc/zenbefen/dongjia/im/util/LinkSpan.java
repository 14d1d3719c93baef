/*
 * Clickable text span that forwards clicks to an optional View.OnClickListener. It draws its text
 * in one fixed colour, without the underline that ClickableSpan draws by default.
 */
package cc.zenbefen.dongjia.im.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class LinkSpan extends ClickableSpan {

    private View.OnClickListener clickListener;

    public void setClickListener(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link colour and underline first, and both are then overridden.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#357cae"));
        ds.setUnderlineText(false);
    }
}

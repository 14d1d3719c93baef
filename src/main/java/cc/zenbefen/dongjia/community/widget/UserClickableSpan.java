/*
 * A ClickableSpan for a user's name. On tap it opens that user's home page through the Router, and
 * it draws the text in a fixed link colour with no underline.
 */
package cc.zenbefen.dongjia.community.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cc.zenbefen.dongjia.lib.router.Router;

public class UserClickableSpan extends ClickableSpan {
    private int linkColor = Color.parseColor("#456889");
    private Activity activity;
    private long userId;

    UserClickableSpan(Activity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        Router.getInstance().userHomePage(userId).navigate(activity);
    }

    /**
     * 更改字体的颜色
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // The fixed colour replaces the TextView link colour that ClickableSpan would otherwise
        // apply.
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
    }
}

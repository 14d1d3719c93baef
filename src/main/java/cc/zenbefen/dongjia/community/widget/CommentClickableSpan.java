/*
 * A ClickableSpan for comment text. On tap it passes the stored activity and comment to an
 * OnCommentClickListener, and it draws its text without an underline.
 */
package cc.zenbefen.dongjia.community.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;

public class CommentClickableSpan extends ClickableSpan {
    private FragmentActivity activity;
    private OnCommentClickListener listener;
    private CommentItemModel comment;

    CommentClickableSpan(FragmentActivity activity, CommentItemModel comment, OnCommentClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onClick(View widget) {
        // A tap does nothing when either the listener or the activity is null.
        if (listener != null && activity != null) {
            listener.onClick(activity, comment);
        }
    }

    /**
     * 去掉下划线
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's default link colour is never applied. The text
        // keeps the TextView's own colour.
        ds.setUnderlineText(false);
    }

    public interface OnCommentClickListener {
        void onClick(FragmentActivity activity, CommentItemModel commentItemModel);
    }
}

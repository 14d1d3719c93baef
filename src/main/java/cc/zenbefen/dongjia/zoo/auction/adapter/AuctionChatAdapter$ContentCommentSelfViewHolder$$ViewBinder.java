/*
 * Fills a ContentCommentSelfViewHolder with the eight views its row needs. These are the avatar,
 * username, time and content of the message, plus the status container layout_status with its
 * resend button, its progress bar and the tv_response_info text. The adapter's comment binding
 * toggles these status views, so every one of them must exist in the row layout.
 */
package cc.zenbefen.dongjia.zoo.auction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionChatAdapter$ContentCommentSelfViewHolder$$ViewBinder<T extends AuctionChatAdapter.ContentCommentSelfViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is required, and a missing id or a wrong widget class makes ButterKnife fail with
     * the quoted field in the message. For example, btn_resend must be an ImageView; a Button
     * would fail the cast.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.iv_avatar = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
        target.tv_username = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
        target.tv_time = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.tv_content = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
        target.layout_status = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_status, "field 'layout_status'"), R.id.layout_status, "field 'layout_status'");
        target.btn_resend = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.btn_resend, "field 'btn_resend'"), R.id.btn_resend, "field 'btn_resend'");
        target.progressBar = (ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.tv_response_info = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_response_info, "field 'tv_response_info'"), R.id.tv_response_info, "field 'tv_response_info'");
    }

    /**
     * Clears the same eight fields that bind set, so none of them keeps a row view alive.
     */
    @Override
    public void unbind(T target) {
        target.iv_avatar = null;
        target.tv_username = null;
        target.tv_time = null;
        target.tv_content = null;
        target.layout_status = null;
        target.btn_resend = null;
        target.progressBar = null;
        target.tv_response_info = null;
    }
}

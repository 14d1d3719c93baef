/*
 * Looks up the nine views of a ContentOfferSelfViewHolder row and stores them in its fields. These
 * are the offer views shared with ContentOfferOthersViewHolder, plus layout_status, btn_resend,
 * progressBar and tv_response_info. The adapter's offer binding shows or hides the status
 * container, the progress bar and the state label according to ChatItemStatus, and it always hides
 * tv_response_info, so each of these ids must be present in the offer layout.
 */
package cc.zenbefen.dongjia.zoo.auction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionChatAdapter$ContentOfferSelfViewHolder$$ViewBinder<T extends AuctionChatAdapter.ContentOfferSelfViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each call searches source on its own, so the assignment order only decides which missing or
     * wrongly typed view is reported first when binding stops with an error.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.iv_avatar = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
        target.tv_offer_state = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_offer_state, "field 'tv_offer_state'"), R.id.tv_offer_state, "field 'tv_offer_state'");
        target.tv_username = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
        target.tv_content = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
        target.tv_time = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.layout_status = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_status, "field 'layout_status'"), R.id.layout_status, "field 'layout_status'");
        target.btn_resend = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.btn_resend, "field 'btn_resend'"), R.id.btn_resend, "field 'btn_resend'");
        target.progressBar = (ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.tv_response_info = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_response_info, "field 'tv_response_info'"), R.id.tv_response_info, "field 'tv_response_info'");
    }

    /**
     * Clears the same nine fields that bind set.
     */
    @Override
    public void unbind(T target) {
        target.iv_avatar = null;
        target.tv_offer_state = null;
        target.tv_username = null;
        target.tv_content = null;
        target.tv_time = null;
        target.layout_status = null;
        target.btn_resend = null;
        target.progressBar = null;
        target.tv_response_info = null;
    }
}

/*
 * Connects a ContentAdminCommentViewHolder to the views of its inflated row. bind looks up the
 * avatar image and the username, content and time texts by id inside the given source view and
 * stores them in the holder's fields, and unbind clears those fields again.
 */
package cc.zenbefen.dongjia.zoo.auction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionChatAdapter$ContentAdminCommentViewHolder$$ViewBinder<T extends AuctionChatAdapter.ContentAdminCommentViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a missing id or a view of another class stops binding with a
     * ButterKnife error that names the quoted field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.iv_avatar = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
        target.tv_username = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
        target.tv_content = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
        target.tv_time = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    }

    @Override
    public void unbind(T target) {
        target.iv_avatar = null;
        target.tv_username = null;
        target.tv_content = null;
        target.tv_time = null;
    }
}

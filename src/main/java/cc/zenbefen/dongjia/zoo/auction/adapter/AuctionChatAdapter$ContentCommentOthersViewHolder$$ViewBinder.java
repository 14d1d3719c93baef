/*
 * Attaches the avatar, username, content and time views of a row to a
 * ContentCommentOthersViewHolder, and detaches them again on unbind.
 */
package cc.zenbefen.dongjia.zoo.auction.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionChatAdapter$ContentCommentOthersViewHolder$$ViewBinder<T extends AuctionChatAdapter.ContentCommentOthersViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Searches only inside source, which is the holder's item view, so the same ids used in other
     * chat row layouts do not clash.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.iv_avatar = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
        target.tv_username = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
        target.tv_content = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
        target.tv_time = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    }

    /**
     * Drops the four view references, so the holder no longer points at the row's views.
     */
    @Override
    public void unbind(T target) {
        target.iv_avatar = null;
        target.tv_username = null;
        target.tv_content = null;
        target.tv_time = null;
    }
}

/*
 * Binds the single tv_content text of a log row into a ContentLogViewHolder and clears it on
 * unbind; the adapter writes item.getLog() into that view.
 */
package cc.zenbefen.dongjia.zoo.auction.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class AuctionChatAdapter$ContentLogViewHolder$$ViewBinder<T extends AuctionChatAdapter.ContentLogViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Fails if the row has no view with this id that can be cast to TextView.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tv_content = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    }

    @Override
    public void unbind(T target) {
        target.tv_content = null;
    }
}

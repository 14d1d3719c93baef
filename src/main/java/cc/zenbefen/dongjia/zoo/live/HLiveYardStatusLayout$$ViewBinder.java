/*
 * Fills six fields of HLiveYardStatusLayout from the source view. The before panel, the on panel
 * and the over marker are kept as plain Views, while the start time, current price and bidder name
 * are cast to TextView. Each id is looked up as required, so a layout missing one fails at bind
 * time. unbind clears all six, after which setAuction and setOffer must not run.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class HLiveYardStatusLayout$$ViewBinder<T extends HLiveYardStatusLayout> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_before, "field 'll_before'");
        // No cast is needed because the field is declared as View.
        target.ll_before = view;
        view = finder.findRequiredView(source, R.id.tv_auctionTm, "field 'tv_auctionTm'");
        target.tv_auctionTm = (TextView) finder.castView(view, R.id.tv_auctionTm, "field 'tv_auctionTm'");
        view = finder.findRequiredView(source, R.id.ll_on, "field 'll_on'");
        target.ll_on = view;
        view = finder.findRequiredView(source, R.id.tv_curPrice, "field 'tv_curPrice'");
        target.tv_curPrice = (TextView) finder.castView(view, R.id.tv_curPrice, "field 'tv_curPrice'");
        view = finder.findRequiredView(source, R.id.tv_bidName, "field 'tv_bidName'");
        target.tv_bidName = (TextView) finder.castView(view, R.id.tv_bidName, "field 'tv_bidName'");
        view = finder.findRequiredView(source, R.id.tv_over, "field 'tv_over'");
        target.tv_over = view;
    }

    @Override public void unbind(T target) {
        target.ll_before = null;
        target.tv_auctionTm = null;
        target.ll_on = null;
        target.tv_curPrice = null;
        target.tv_bidName = null;
        target.tv_over = null;
    }
}

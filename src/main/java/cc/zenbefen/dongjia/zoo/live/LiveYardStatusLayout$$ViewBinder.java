/*
 * Attaches the views of the status layout to its fields and connects the craftsman avatar's click
 * to turnUserspace. ll_before, ll_on and tv_over are plain View fields, so they are assigned
 * straight from the lookup without castView.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class LiveYardStatusLayout$$ViewBinder<T extends cc.zenbefen.dongjia.zoo.live.LiveYardStatusLayout>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ll_before = finder.findRequiredView(source, R.id.ll_before, "field 'll_before'");
        target.tv_auctionTm = finder.castView(finder.findRequiredView(source, R.id.tv_auctionTm, "field 'tv_auctionTm'"), R.id.tv_auctionTm, "field 'tv_auctionTm'");
        target.ll_on = finder.findRequiredView(source, R.id.ll_on, "field 'll_on'");
        target.tv_curPrice = finder.castView(finder.findRequiredView(source, R.id.tv_curPrice, "field 'tv_curPrice'"), R.id.tv_curPrice, "field 'tv_curPrice'");
        target.tv_bidName = finder.castView(finder.findRequiredView(source, R.id.tv_bidName, "field 'tv_bidName'"), R.id.tv_bidName, "field 'tv_bidName'");
        target.tv_over = finder.findRequiredView(source, R.id.tv_over, "field 'tv_over'");
        // One lookup of iv_craftsmen serves both the field and its debounced click listener, so
        // quick repeated taps open the profile only once.
        View view = finder.findRequiredView(source, R.id.iv_craftsmen, "field 'iv_craftsmen' and method 'turnUserspace'");
        target.iv_craftsmen = finder.castView(view, R.id.iv_craftsmen, "field 'iv_craftsmen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.turnUserspace();
            }
        });
        target.tv_craftsman_name = finder.castView(finder.findRequiredView(source, R.id.tv_craftsman_name, "field 'tv_craftsman_name'"), R.id.tv_craftsman_name, "field 'tv_craftsman_name'");
        target.tv_craftsman_desc = finder.castView(finder.findRequiredView(source, R.id.tv_craftsman_desc, "field 'tv_craftsman_desc'"), R.id.tv_craftsman_desc, "field 'tv_craftsman_desc'");
    }

    /**
     * Clears each of the nine fields that bind assigns. The click listener stays on the avatar
     * view.
     */
    @Override public void unbind(T target) {
        target.ll_before = null;
        target.tv_auctionTm = null;
        target.ll_on = null;
        target.tv_curPrice = null;
        target.tv_bidName = null;
        target.tv_over = null;
        target.iv_craftsmen = null;
        target.tv_craftsman_name = null;
        target.tv_craftsman_desc = null;
    }
}

/*
 * Attaches the views of the landscape live-auction fragment to its fields and connects the share,
 * back and exit-fullscreen icons to its methods. bind looks up each view by id in the source.
 * ButterKnife's findRequiredView throws if an id is absent, so the fragment's layout must contain
 * every id listed here. unbind clears the same fields again.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class LiveYardHorizontalFragment$$ViewBinder<T extends cc.zenbefen.dongjia.zoo.live.LiveYardHorizontalFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mAuctionControlLayout = finder.castView(finder.findRequiredView(source, R.id.layout_auction_control, "field 'mAuctionControlLayout'"), R.id.layout_auction_control, "field 'mAuctionControlLayout'");
        target.mAuctionStatusLayout = finder.castView(finder.findRequiredView(source, R.id.layout_auction_status, "field 'mAuctionStatusLayout'"), R.id.layout_auction_status, "field 'mAuctionStatusLayout'");
        // One lookup of iv_share serves both the field and its click listener.
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // calls share once.
        View view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'share'");
        target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.share();
            }
        });
        // Both iv_quite_fullscreen and iv_back call changeToVertical, so either icon leaves
        // landscape mode in the same way.
        View view2 = finder.findRequiredView(source, R.id.iv_quite_fullscreen, "field 'iv_quite_fullscreen' and method 'changeToVertical'");
        target.iv_quite_fullscreen = finder.castView(view2, R.id.iv_quite_fullscreen, "field 'iv_quite_fullscreen'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.changeToVertical();
            }
        });
        View view3 = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'changeToVertical'");
        target.iv_back = finder.castView(view3, R.id.iv_back, "field 'iv_back'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.changeToVertical();
            }
        });
        target.iv_craftsman_avatar = finder.castView(finder.findRequiredView(source, R.id.iv_craftsman_avatar, "field 'iv_craftsman_avatar'"), R.id.iv_craftsman_avatar, "field 'iv_craftsman_avatar'");
        target.tv_craftsman_name = finder.castView(finder.findRequiredView(source, R.id.tv_craftsman_name, "field 'tv_craftsman_name'"), R.id.tv_craftsman_name, "field 'tv_craftsman_name'");
        target.tv_craftsman_desc = finder.castView(finder.findRequiredView(source, R.id.tv_craftsman_desc, "field 'tv_craftsman_desc'"), R.id.tv_craftsman_desc, "field 'tv_craftsman_desc'");
        target.fl_list = finder.castView(finder.findRequiredView(source, R.id.fl_list, "field 'fl_list'"), R.id.fl_list, "field 'fl_list'");
        target.rl_root = finder.castView(finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'"), R.id.rl_root, "field 'rl_root'");
    }

    /**
     * unbind clears exactly the ten fields that bind sets, so the fragment no longer holds these
     * views. The click listeners stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.mAuctionControlLayout = null;
        target.mAuctionStatusLayout = null;
        target.iv_share = null;
        target.iv_quite_fullscreen = null;
        target.iv_back = null;
        target.iv_craftsman_avatar = null;
        target.tv_craftsman_name = null;
        target.tv_craftsman_desc = null;
        target.fl_list = null;
        target.rl_root = null;
    }
}

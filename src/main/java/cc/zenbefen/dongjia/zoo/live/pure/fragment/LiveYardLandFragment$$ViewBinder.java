/*
 * Wires the landscape live yard fragment to its layout: each field is looked up by id and cast to
 * its widget type, and four image views also get click handlers. iv_back and iv_quite_fullscreen
 * both call quiteFullScreen, iv_share calls share and iv_switchVisible calls switchVisible. unbind
 * sets every bound field back to null.
 */
package cc.zenbefen.dongjia.zoo.live.pure.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class LiveYardLandFragment$$ViewBinder<T extends LiveYardLandFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view holds each clickable widget in turn, so the same found view receives both the field
        // assignment and the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'quiteFullScreen'");
        target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not call
        // quiteFullScreen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quiteFullScreen();
            }
        });
        // Sharing is reached only through this listener, which calls the fragment's share method.
        view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'share'");
        target.iv_share = (ImageView) finder.castView(view, R.id.iv_share, "field 'iv_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        // Calls the same method as iv_back, so both buttons leave fullscreen the same way.
        view = (View) finder.findRequiredView(source, R.id.iv_quite_fullscreen, "field 'iv_quite_fullscreen' and method 'quiteFullScreen'");
        target.iv_quite_fullscreen = (ImageView) finder.castView(view, R.id.iv_quite_fullscreen, "field 'iv_quite_fullscreen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quiteFullScreen();
            }
        });
        // Each tap toggles the chat between shown and hidden through switchVisible.
        view = (View) finder.findRequiredView(source, R.id.iv_switchVisible, "field 'iv_switchVisible' and method 'switchVisible'");
        target.iv_switchVisible = (ImageView) finder.castView(view, R.id.iv_switchVisible, "field 'iv_switchVisible'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchVisible();
            }
        });
        // The remaining views get no click handler, but findRequiredView still fails if any of
        // their ids is missing from the layout.
        target.ll_before = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_before, "field 'll_before'"), R.id.ll_before, "field 'll_before'");
        target.tv_auctionTm = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_auctionTm, "field 'tv_auctionTm'"), R.id.tv_auctionTm, "field 'tv_auctionTm'");
        target.ll_on = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_on, "field 'll_on'"), R.id.ll_on, "field 'll_on'");
        target.tv_curPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_curPrice, "field 'tv_curPrice'"), R.id.tv_curPrice, "field 'tv_curPrice'");
        target.tv_bidName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bidName, "field 'tv_bidName'"), R.id.tv_bidName, "field 'tv_bidName'");
        target.tv_over = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_over, "field 'tv_over'"), R.id.tv_over, "field 'tv_over'");
        target.iv_craftsmen = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_craftsmen, "field 'iv_craftsmen'"), R.id.iv_craftsmen, "field 'iv_craftsmen'");
        target.tv_craftsman_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_craftsman_name, "field 'tv_craftsman_name'"), R.id.tv_craftsman_name, "field 'tv_craftsman_name'");
        target.tv_craftsman_desc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_craftsman_desc, "field 'tv_craftsman_desc'"), R.id.tv_craftsman_desc, "field 'tv_craftsman_desc'");
        // The comment input is bound last; the fragment adds its editor action listener to it
        // afterwards.
        target.et_input_comment = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_input_comment, "field 'et_input_comment'"), R.id.et_input_comment, "field 'et_input_comment'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field stops the fragment from holding the views; the click listeners stay
        // set on the views themselves.
        target.iv_back = null;
        target.iv_share = null;
        target.iv_quite_fullscreen = null;
        target.iv_switchVisible = null;
        target.ll_before = null;
        target.tv_auctionTm = null;
        target.ll_on = null;
        target.tv_curPrice = null;
        target.tv_bidName = null;
        target.tv_over = null;
        target.iv_craftsmen = null;
        target.tv_craftsman_name = null;
        target.tv_craftsman_desc = null;
        target.et_input_comment = null;
    }
}

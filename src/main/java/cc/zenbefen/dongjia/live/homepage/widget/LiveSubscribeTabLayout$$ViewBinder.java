/*
 * Binds a LiveSubscribeTabLayout to its inflated children: bind looks up each view by resource id,
 * stores the indicator, tab container and two count labels in the target's package-visible fields,
 * and routes clicks on the two tab containers to the target's tab-switch methods. unbind releases
 * the stored view fields. The quoted description strings only label the field or method in
 * Finder's error message when a required view is missing.
 */
package cc.zenbefen.dongjia.live.homepage.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class LiveSubscribeTabLayout$$ViewBinder<T extends cc.zenbefen.dongjia.live.homepage.widget.LiveSubscribeTabLayout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_tabs, "field 'll_tabs'");
        // castView converts the found View to the declared field type, here LinearLayout.
        target.ll_tabs = finder.castView(view, R.id.ll_tabs, "field 'll_tabs'");
        view = finder.findRequiredView(source, R.id.view_block, "field 'view_block'");
        // view_block is declared as a plain View, so no cast is needed.
        target.view_block = view;
        view = finder.findRequiredView(source, R.id.tv_live, "field 'tv_live'");
        target.tv_live = finder.castView(view, R.id.tv_live, "field 'tv_live'");
        view = finder.findRequiredView(source, R.id.tv_craft, "field 'tv_craft'");
        target.tv_craft = finder.castView(view, R.id.tv_craft, "field 'tv_craft'");
        view = finder.findRequiredView(source, R.id.ll_1, "method 'turn2First'");
        // ButterKnife's debouncing listener drops a rapid repeat click, so one tap triggers one
        // page switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.turn2First();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_2, "method 'turn2Second'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.turn2Second();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the click listeners stay attached to the ll_1 and ll_2
        // views.
        target.ll_tabs = null;
        target.view_block = null;
        target.tv_live = null;
        target.tv_craft = null;
    }
}

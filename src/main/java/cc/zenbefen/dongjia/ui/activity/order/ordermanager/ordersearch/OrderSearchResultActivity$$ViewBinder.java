/*
 * Wires the order search result screen's views and taps onto an OrderSearchResultActivity through
 * ButterKnife's Finder. bind looks up each required view in source and stores the two text views
 * in the activity's fields. It then attaches debouncing click listeners that forward to
 * editSearch, changeSearchType and back. The search input and the delete button both call
 * editSearch, which tells them apart by view id. unbind clears only the two stored fields.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.ordersearch;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class OrderSearchResultActivity$$ViewBinder<T extends OrderSearchResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method for the error ButterKnife raises when
        // the layout lacks this id.
        view = finder.findRequiredView(source, R.id.edit_input_search, "field 'tvInputSearch' and method 'editSearch'");
        target.tvInputSearch = finder.castView(view, R.id.edit_input_search, "field 'tvInputSearch'");
        // The debouncing listener swallows a second tap that lands before the first one is
        // handled, so editSearch does not start two input screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editSearch(p0);
            }
        });
        // tv_type is only stored as a field and gets no click handler.
        target.tvType = finder.castView(finder.<View>findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
        // Only a handler is attached here; the change-type button is not kept in any field.
        view = finder.findRequiredView(source, R.id.btn_change_type, "method 'changeSearchType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeSearchType();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_left, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_delete_edit, "method 'editSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editSearch(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only field references are cleared, and the click listeners stay set on the views.
        target.tvInputSearch = null;
        target.tvType = null;
    }
}

/*
 * Looks up the title and root views by ID in the given source and assigns them to the target
 * activity's fields; unbind sets both fields back to null.
 */
package garbebex.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class ConfirmImageActivity$$ViewBinder<T extends ConfirmImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.root_layout, "field 'layout'");
    // castView turns the found View into the LinearLayout type of the layout field.
    target.layout = finder.castView(view, R.id.root_layout, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
    target.layout = null;
  }
}

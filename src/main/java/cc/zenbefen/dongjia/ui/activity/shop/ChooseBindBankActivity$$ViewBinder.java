/*
 * Binds the three views of ChooseBindBankActivity by id, and clears them again on unbind.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class ChooseBindBankActivity$$ViewBinder<T extends ChooseBindBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the layout.
    // Binding stops there instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.btn_add_bank, "field 'btnAddBank'");
    target.btnAddBank = view;
  }

  @Override
  public void unbind(T target) {
    // Drops the references so the finished activity no longer holds its views.
    target.listView = null;
    target.mTitleLayout = null;
    target.btnAddBank = null;
  }
}

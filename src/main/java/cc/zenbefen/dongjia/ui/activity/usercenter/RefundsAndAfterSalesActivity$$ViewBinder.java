/*
 * Finds the activity's list and title bar views by id, casting the list to its field type, and
 * stores them in the activity. findRequiredView fails with the field name if either view is
 * missing. unbind sets both fields back to null.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class RefundsAndAfterSalesActivity$$ViewBinder<T extends RefundsAndAfterSalesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rv_content'");
    target.rv_content = finder.castView(view, R.id.rv_content, "field 'rv_content'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
  }

  @Override
  public void unbind(T target) {
    target.rv_content = null;
    target.mTitleLayout = null;
  }
}

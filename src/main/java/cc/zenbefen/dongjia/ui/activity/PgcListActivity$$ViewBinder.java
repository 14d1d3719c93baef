/*
 * Butter Knife binder for PgcListActivity: bind stores the required title_layout view in
 * mTitleLayout, and unbind clears that field.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class PgcListActivity$$ViewBinder<T extends PgcListActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mTitleLayout = ((View)finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'"));
  }

  @Override
  public void unbind(T target)
  {
    target.mTitleLayout = null;
  }
}

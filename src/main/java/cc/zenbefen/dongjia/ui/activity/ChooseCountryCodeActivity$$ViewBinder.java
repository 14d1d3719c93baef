/*
 * Binds ChooseCountryCodeActivity's title bar and list by id, casting each to its field type;
 * unbind clears both references.
 */
package cc.zenbefen.dongjia.ui.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cc.zenbefen.dongjia.R;

public class ChooseCountryCodeActivity$$ViewBinder<T extends ChooseCountryCodeActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.titleLayout = finder.castView(finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'"), R.id.titleLayout, "field 'titleLayout'");
    target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.titleLayout = null;
    target.list = null;
  }
}

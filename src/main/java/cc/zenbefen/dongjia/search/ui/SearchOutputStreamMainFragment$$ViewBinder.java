/*
 * Butter Knife binder for SearchOutputStreamMainFragment. bind takes views from the fragment's
 * root view, fills the four view fields and attaches debounced click listeners that call back,
 * tapSearchBox-style, into the fragment's back, backToInput, actionFilter and delete methods.
 * unbind clears the four fields but leaves the listeners in place.
 */
package cc.zenbefen.dongjia.search.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class SearchOutputStreamMainFragment$$ViewBinder<T extends cc.zenbefen.dongjia.search.ui.SearchOutputStreamMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_search is both a bound field and the trigger for backToInput, so a single lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'backToInput'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToInput();
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    // The filter text view is also a click target. Its listener runs even when the fragment later
    // marks the view as not clickable, which is why actionFilter checks that flag itself.
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'actionFilter'");
    target.tv_filter = finder.castView(view, R.id.tv_filter, "field 'tv_filter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionFilter();
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // iv_deleteText is bound only as a click target here and has no field.
    view = finder.findRequiredView(source, R.id.iv_deleteText, "method 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_search = null;
    target.tabs = null;
    target.tv_filter = null;
    target.viewPager = null;
  }
}

/*
 * Butter Knife binder that wires SearchInputStreamActivity to its layout. bind looks up each
 * required view by id, casts it into the matching activity field and attaches debounced click
 * listeners that forward to the activity's handler methods. unbind clears only the view fields,
 * not the listeners. bind must run after the layout is set, because findRequiredView throws when
 * an id is absent, and the quoted description string is what that error message names.
 */
package cc.zenbefen.dongjia.search.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class SearchInputStreamActivity$$ViewBinder<T extends cc.zenbefen.dongjia.search.ui.SearchInputStreamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    // The same view serves as the ivDeleteText field and as the click target for deleteText, so it
    // is looked up once and used for both.
    view = finder.findRequiredView(source, R.id.iv_deleteText, "field 'ivDeleteText' and method 'deleteText'");
    target.ivDeleteText = finder.castView(view, R.id.iv_deleteText, "field 'ivDeleteText'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // dispatched, so a fast double tap triggers deleteText once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteText();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_history, "field 'rlHistory'");
    target.rlHistory = finder.castView(view, R.id.rl_history, "field 'rlHistory'");
    view = finder.findRequiredView(source, R.id.flexBoxLayout, "field 'flexBoxLayout'");
    target.flexBoxLayout = finder.castView(view, R.id.flexBoxLayout, "field 'flexBoxLayout'");
    view = finder.findRequiredView(source, R.id.rl_hot, "field 'rlHot'");
    // rlHot is declared as a plain View, so the found view is assigned directly with no cast.
    target.rlHot = view;
    view = finder.findRequiredView(source, R.id.fbl_hot, "field 'mHotFlexBoxLayout'");
    target.mHotFlexBoxLayout = finder.castView(view, R.id.fbl_hot, "field 'mHotFlexBoxLayout'");
    // Several views are bound only for their click handlers and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_all, "method 'turnAllCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnAllCategory();
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'deleteHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  /**
   * Nulls the six view fields so the activity stops pointing at its views, while the listeners
   * stay on those views.
   */
  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.ivDeleteText = null;
    target.rlHistory = null;
    target.flexBoxLayout = null;
    target.rlHot = null;
    target.mHotFlexBoxLayout = null;
  }
}

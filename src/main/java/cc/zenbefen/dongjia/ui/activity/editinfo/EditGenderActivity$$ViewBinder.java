/*
 * Binds EditGenderActivity's title bar, its two check icons and its two tappable rows, and routes
 * taps on either row to the activity's select method. Every lookup is required, so a layout
 * missing one of these ids fails during bind.
 */
package cc.zenbefen.dongjia.ui.activity.editinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class EditGenderActivity$$ViewBinder<T extends EditGenderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.iv_male, "field 'mIvMale'");
    target.mIvMale = finder.castView(view, R.id.iv_male, "field 'mIvMale'");
    view = finder.findRequiredView(source, R.id.iv_female, "field 'mIvFemale'");
    target.mIvFemale = finder.castView(view, R.id.iv_female, "field 'mIvFemale'");
    view = finder.findRequiredView(source, R.id.ll_female, "field 'mViewFemale' and method 'select'");
    target.mViewFemale = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls select once. Both rows share this handler, and select tells them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_male, "field 'mViewMale' and method 'select'");
    target.mViewMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select(v);
      }
    });
  }

  /**
   * Unbind only nulls the fields; the click listeners stay on the row views.
   */
  @Override
  public void unbind(T target) {
    target.mTitleLayout = null;
    target.mIvMale = null;
    target.mIvFemale = null;
    target.mViewFemale = null;
    target.mViewMale = null;
  }
}

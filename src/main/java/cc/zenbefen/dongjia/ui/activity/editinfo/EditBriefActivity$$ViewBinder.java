/*
 * Looks up the three views EditBriefActivity reads from its layout, stores them in its fields, and
 * sets those fields back to null on unbind. Each lookup is required, so a layout missing one of
 * these ids fails during bind with the quoted field name in the message. castView fits each view
 * to the declared field type.
 */
package cc.zenbefen.dongjia.ui.activity.editinfo;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class EditBriefActivity$$ViewBinder<T extends EditBriefActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.et_feedback, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_number, "field 'mTvNum'");
  }

  /**
   * Clears every field that bind set, so the activity keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mTitleLayout = null;
    target.mEditText = null;
    target.mTvNum = null;
  }
}

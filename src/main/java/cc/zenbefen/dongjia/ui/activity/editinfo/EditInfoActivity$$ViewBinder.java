/*
 * Binds EditInfoActivity's four setting rows, its title bar and its round avatar view, and
 * attaches click handlers that open the nickname, brief, gender and avatar screens. Every lookup
 * is required, so a layout lacking any of these ids fails during bind. castView fits each view to
 * its declared field type, e.g. SettingItemView for the rows.
 */
package cc.zenbefen.dongjia.ui.activity.editinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_nickname, "field 'mItemNickname' and method 'editNickname'");
    target.mItemNickname = finder.castView(view, R.id.item_nickname, "field 'mItemNickname'");
    // Each row's listener is debounced, so two taps close together start the edit screen once
    // rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editNickname();
      }
    });
    view = finder.findRequiredView(source, R.id.item_brief, "field 'mItemIntroduction' and method 'editBrief'");
    target.mItemIntroduction = finder.castView(view, R.id.item_brief, "field 'mItemIntroduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editBrief();
      }
    });
    view = finder.findRequiredView(source, R.id.item_gender, "field 'mItemGender' and method 'editGender'");
    target.mItemGender = finder.castView(view, R.id.item_gender, "field 'mItemGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editGender();
      }
    });
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar'");
    target.mCivAvatar = finder.castView(view, R.id.civ_avatar, "field 'mCivAvatar'");
    // item_avatar gets a click handler but no field, so unbind has nothing to clear for it. The
    // avatar image is the separate civ_avatar view.
    view = finder.findRequiredView(source, R.id.item_avatar, "method 'avatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avatar();
      }
    });
  }

  /**
   * Nulls the five bound fields but leaves the click listeners set in bind in place.
   */
  @Override
  public void unbind(T target) {
    target.mItemNickname = null;
    target.mItemIntroduction = null;
    target.mItemGender = null;
    target.mTitleLayout = null;
    target.mCivAvatar = null;
  }
}

/*
 * Binds SettingsActivity's views for ButterKnife. bind looks up each required view in the source
 * by resource id, stores the about item and the title layout in the target's fields, and attaches
 * click listeners that forward to the activity's handler methods. unbind later clears only those
 * two fields.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.SettingItemView;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field or method when the id is
    // absent, so every id used here must exist in the layout that bind is given.
    view = finder.findRequiredView(source, R.id.item_about, "field 'mItemAbout' and method 'about'");
    // castView checks the found view against the field's type, SettingItemView, before it is
    // assigned.
    target.mItemAbout = (SettingItemView) finder.castView(view, R.id.item_about, "field 'mItemAbout'");
    // The debouncing listener ignores taps that arrive before the previous click has been handled,
    // so a quick double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.about();
      }
    });
    // title_layout is stored as a plain View with no listener; the activity builds its title bar
    // from it.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.item_account_security, "method 'security'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.security();
      }
    });
    view = finder.findRequiredView(source, R.id.item_privacy, "method 'privacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privacy();
      }
    });
    view = finder.findRequiredView(source, R.id.item_im, "method 'imnotifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imnotifi();
      }
    });
    view = finder.findRequiredView(source, R.id.item_feedback, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.item_clear, "method 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    view = finder.findRequiredView(source, R.id.item_check_update, "method 'checkUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.item_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
  }

  /**
   * Only the stored fields are nulled; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mItemAbout = null;
    target.mTitleLayout = null;
  }
}

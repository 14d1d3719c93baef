/*
 * Wires the four views of a PrivacyActivity by id, casting three of them to the target's field
 * types, and sends clicks on the item_change_phone view to the target's blacklist method through a
 * debouncing listener. Every lookup is required, so a missing id makes binding fail; unbind clears
 * all four fields.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.SettingItemView;

public class PrivacyActivity$$ViewBinder<T extends PrivacyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.item_change_pwd, "field 'mItem'");
    target.mItem = finder.castView(view, R.id.item_change_pwd, "field 'mItem'");
    view = finder.findRequiredView(source, R.id.item_change_phone, "field 'mItemBlack' and method 'blacklist'");
    target.mItemBlack = finder.castView(view, R.id.item_change_phone, "field 'mItemBlack'");
    // target is declared final in bind so this anonymous listener can call blacklist on it later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.blacklist();
      }
    });
    view = finder.findRequiredView(source, R.id.item_manage_login, "field 'mAccountManager'");
    target.mAccountManager = finder.castView(view, R.id.item_manage_login, "field 'mAccountManager'");
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
    target.mItem = null;
    target.mItemBlack = null;
    target.mAccountManager = null;
  }
}

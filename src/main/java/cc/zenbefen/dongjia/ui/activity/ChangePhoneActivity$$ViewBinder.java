/*
 * Wires ChangePhoneActivity's views and click handlers. `bind` looks up each required view by id
 * in the source, casts it to the target field's type and assigns it. It then attaches debouncing
 * click listeners that call getPhoneCode, changePhone and chooseCountry. `unbind` clears the nine
 * view fields it assigned, but the listeners stay attached to the views.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ViewBinder<T> {
  /**
   * findRequiredView expects every id to exist in the source. The quoted description names the
   * field or method concerned in the error Butter Knife raises when a view is absent.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.mTitleLayout = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTvOldPhone = finder.castView(finder.findRequiredView(source, R.id.tv_old_phone, "field 'mTvOldPhone'"), R.id.tv_old_phone, "field 'mTvOldPhone'");
    target.mEtPwd = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'mEtPwd'"), R.id.et_password, "field 'mEtPwd'");
    target.mEtPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'"), R.id.et_phone, "field 'mEtPhone'");
    target.mEtAuthCode = finder.castView(finder.findRequiredView(source, R.id.et_auth_code, "field 'mEtAuthCode'"), R.id.et_auth_code, "field 'mEtAuthCode'");
    View view;
    // A single lookup serves both the field and the click handler, so the stored mTvGetCode is the
    // same object that receives the listener.
    view = finder.findRequiredView(source, R.id.tv_get_phone_code, "field 'mTvGetCode' and method 'getPhoneCode'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_phone_code, "field 'mTvGetCode'");
    // The debouncing listener ignores repeat clicks delivered before the main thread re-enables
    // it, so a fast double tap triggers getPhoneCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getPhoneCode();
      }
    });
    target.mTvCountry = finder.castView(finder.findRequiredView(source, R.id.tv_country_local, "field 'mTvCountry'"), R.id.tv_country_local, "field 'mTvCountry'");
    target.mTvCountryCode = finder.castView(finder.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode'"), R.id.tv_country_code, "field 'mTvCountryCode'");
    view = finder.findRequiredView(source, R.id.tv_confirm_change, "field 'mTvConfirm' and method 'changePhone'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm_change, "field 'mTvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changePhone();
      }
    });
    // The country row gets only a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ll_choose_country, "method 'chooseCountry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseCountry();
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned. ll_choose_country is left out because it was never
   * stored.
   */
  @Override public void unbind(T target) {
    target.mTitleLayout = null;
    target.mTvOldPhone = null;
    target.mEtPwd = null;
    target.mEtPhone = null;
    target.mEtAuthCode = null;
    target.mTvGetCode = null;
    target.mTvCountry = null;
    target.mTvCountryCode = null;
    target.mTvConfirm = null;
  }
}

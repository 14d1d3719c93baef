/*
 * Binds the views of SetPasswordActivity for ButterKnife. bind finds each required view by id,
 * casts it and stores it in the activity's package-visible fields, and hooks the code-send text
 * and the next button to the activity's sendPhoneCode and next methods through debouncing
 * listeners. unbind clears the same nine fields so the activity no longer holds its views.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T>  {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond' and method 'sendPhoneCode'");
    target.tvSecond = (TextView) finder.castView(view, R.id.tv_second, "field 'tvSecond'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not send two SMS
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPhoneCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'next'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'signUpNotice'");
    target.signUpNotice = (TextView) finder.castView(view, R.id.tv_notice, "field 'signUpNotice'");
    view = finder.findRequiredView(source, R.id.id_layout_pwd, "field 'layoutPwd'");
    // Plain View fields need no cast, so the found view is assigned directly.
    target.layoutPwd = view;
    view = finder.findRequiredView(source, R.id.tv_article, "field 'tvArticle'");
    target.tvArticle = (TextView) finder.castView(view, R.id.tv_article, "field 'tvArticle'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvPhone = null;
    target.tvSecond = null;
    target.etCode = null;
    target.etPassword = null;
    target.btnNext = null;
    target.signUpNotice = null;
    target.layoutPwd = null;
    target.tvArticle = null;
    target.mTitleLayout = null;
  }
}

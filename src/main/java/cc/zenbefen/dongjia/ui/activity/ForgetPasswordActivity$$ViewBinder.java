/*
 * Wires the forget-password layout to its activity. bind looks up each required view by id, casts
 * it to the field's type and stores it on the target. It then gives the country row a debounced
 * click listener that calls chooseCountry. unbind clears only the four view fields and leaves that
 * listener attached.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class ForgetPasswordActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.activity.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error that findRequiredView raises
    // when the id is absent from the bound layout.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.tv_country, "field 'mTvCountry'");
    target.mTvCountry = finder.castView(view, R.id.tv_country, "field 'mTvCountry'");
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode'");
    target.mTvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    // The title layout field is typed as a plain View, so it is stored without a cast.
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.rl_country, "method 'chooseCountry'");
    // DebouncingOnClickListener drops a click that comes right after another, so rapid taps open
    // the country chooser only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.chooseCountry();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mEtPhone = null;
    target.mTvCountry = null;
    target.mTvCountryCode = null;
    target.mTitleLayout = null;
  }
}

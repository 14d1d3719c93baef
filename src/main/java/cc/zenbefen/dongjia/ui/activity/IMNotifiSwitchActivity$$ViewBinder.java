/*
 * Binds the IM notification settings layout to its activity: the title bar as a plain View and the
 * switch cast to SwitchCompat. unbind clears both fields. Both ids must exist in the layout, or
 * findRequiredView fails with the quoted field name.
 */
package cc.zenbefen.dongjia.ui.activity;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class IMNotifiSwitchActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.activity.IMNotifiSwitchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.switch_im_notifi, "field 'mSwitchImNotifi'");
    target.mSwitchImNotifi = finder.castView(view, R.id.switch_im_notifi, "field 'mSwitchImNotifi'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleLayout = null;
    target.mSwitchImNotifi = null;
  }
}

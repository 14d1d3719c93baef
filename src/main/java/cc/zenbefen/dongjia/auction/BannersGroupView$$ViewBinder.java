/*
 * Looks up the banner widget's single image, pager and dot row by id, casts each one to its
 * field's type and fails on any that is missing.
 */
package cc.zenbefen.dongjia.auction;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class BannersGroupView$$ViewBinder<T extends BannersGroupView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.iv_image = finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'"), R.id.iv_image, "field 'iv_image'");
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.ll_point = finder.castView((View) finder.findRequiredView(source, R.id.ll_point, "field 'll_point'"), R.id.ll_point, "field 'll_point'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the three fields stops the target from holding on to views after unbinding.
    target.iv_image = null;
    target.viewPager = null;
    target.ll_point = null;
  }
}

/*
 * Binds CropImageActivity's crop view and title bar by id and attaches a debounced listener to the
 * rotate button that calls rotatePhoto; unbind clears the two fields.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class CropImageActivity$$ViewBinder<T extends CropImageActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.mCropView = finder.castView(finder.findRequiredView(source, R.id.CropImageView, "field 'mCropView'"), R.id.CropImageView, "field 'mCropView'");
    target.mTitleLayout = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    View view;
    // The rotate button is given a listener but is not stored, which is why unbind leaves it out.
    view = finder.findRequiredView(source, R.id.btn_rotate, "method 'rotatePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rotatePhoto();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCropView = null;
    target.mTitleLayout = null;
  }
}

/*
 * Generated binding: bind looks up the required title_layout view into mTitleLayout and fails if
 * it is absent; unbind clears the field so the activity drops that view.
 */
package imagepicker.ui;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class VideoGalleryActivity$$ViewBinder<T extends VideoGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTitleLayout = (View) finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
  }
}

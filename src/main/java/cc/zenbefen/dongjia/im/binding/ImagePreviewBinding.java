/*
 * Wraps the im_fragment_image_preview layout, whose root is itself the FixedViewPager, so bind
 * makes no child lookups. bind casts the root and stores it both as the root and as viewPager, and
 * inflate builds the tree and hands it to bind.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.widgets.FixedViewPager;

public final class ImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FixedViewPager rootView;

  @NonNull
  public final FixedViewPager viewPager;

  private ImagePreviewBinding(@NonNull FixedViewPager rootView, @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FixedViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_fragment_image_preview, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FixedViewPager. Otherwise both fields refer
    // to this one object.
    FixedViewPager viewPager = (FixedViewPager) rootView;
    return new ImagePreviewBinding((FixedViewPager) rootView, viewPager);
  }
}

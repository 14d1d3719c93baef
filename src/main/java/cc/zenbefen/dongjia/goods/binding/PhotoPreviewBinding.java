/*
 * Binds the photo preview layout's four required views: a button, a page counter text, a toolbar
 * view and a ViewPager. inflate creates the tree from R.layout.goods_activity_photo_preview and
 * passes its root to bind. bind checks the four ids in order and stops at the first one missing
 * with a NullPointerException naming it; otherwise the private constructor stores them under a
 * RelativeLayout root.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.goods.R;

public final class PhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView pageCounter;

  /**
   * Kept as a plain View, unlike the search input binding, where the view under R.id.toolbar is
   * wrapped in a nested binding.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final ViewPager viewPager;

  private PhotoPreviewBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnRight,
      @NonNull TextView pageCounter, @NonNull View toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.pageCounter = pageCounter;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; adding the root happens through addView,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.goods_activity_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPreviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.btn_right;
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.page_counter;
      TextView pageCounter = rootView.findViewById(id);
      if (pageCounter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, otherwise a ClassCastException follows
      // even though all four views were found.
      return new PhotoPreviewBinding((RelativeLayout) rootView, btnRight, pageCounter, toolbar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

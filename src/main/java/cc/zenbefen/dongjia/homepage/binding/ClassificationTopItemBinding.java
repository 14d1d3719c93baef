/*
 * Binds the classification top item layout, exposing a cover image and a title text under a
 * ConstraintLayout root. Both inflate overloads end in bind, which requires iv_cover and tv_title
 * before it builds the instance.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class ClassificationTopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.iv_cover, so the field name and the id differ.
   */
  @NonNull
  public final ImageView cover;

  /**
   * Bound from R.id.tv_title.
   */
  @NonNull
  public final TextView title;

  private ClassificationTopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassificationTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassificationTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item root itself; the branch below attaches it and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_item_classification_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassificationTopItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // The cover is checked first, so when both views are absent the message names iv_cover.
      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ClassificationTopItemBinding((ConstraintLayout) rootView, cover, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds homepage_live_pop_advertisement_include, a ConstraintLayout root with an image and a state
 * TextView. bind can be called on its own or on an included view; both pop advertisement dialog
 * bindings call it on the view found under R.id.layoutEmpty. Its exception for a missing child
 * therefore also surfaces from their bind calls.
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

public final class HomepageLivePopAdvertisementIncludeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvState;

  private HomepageLivePopAdvertisementIncludeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLivePopAdvertisementIncludeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLivePopAdvertisementIncludeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root is returned; a true attachToParent then
    // adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.homepage_live_pop_advertisement_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLivePopAdvertisementIncludeBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the error after a break names the absent view.
    int id;
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      return new HomepageLivePopAdvertisementIncludeBinding((ConstraintLayout) rootView, ivEmpty,
          tvState);
    }
    // For example, if ivEmpty is found but tvState is not, id is R.id.tvState and that name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

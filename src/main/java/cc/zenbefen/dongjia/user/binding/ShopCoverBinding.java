/*
 * Binds the shop cover layout's views to typed fields. The inflate overloads inflate the layout
 * unattached, attach it only on request, and hand the root to bind. bind looks up nine required
 * children in order, stops at the first absent one, and either builds the binding or throws a
 * NullPointerException naming that id. The fields are final and set once, so a binding stays tied
 * to a single view tree.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.widget.ProgressImageView;
import cc.zenbefen.dongjia.user.R;

public final class ShopCoverBinding implements ViewBinding {
  /**
   * Private root, returned as a View by getRoot and as a LinearLayout by getRootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteButton;

  /**
   * The AppCompatImageView type is enforced when the findViewById result is assigned in bind. A
   * view of another class under btnHelp throws ClassCastException there instead of returning null.
   */
  @NonNull
  public final AppCompatImageView helpButton;

  @NonNull
  public final ProgressImageView coverImage;

  @NonNull
  public final ImageView descImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout coverTipLayout;

  @NonNull
  public final FrameLayout uploadFailLayout;

  /**
   * Typed as a plain View, so no particular toolbar class is required by this binding.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView submitText;

  private ShopCoverBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteButton,
      @NonNull AppCompatImageView helpButton, @NonNull ProgressImageView coverImage,
      @NonNull ImageView descImage, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout coverTipLayout, @NonNull FrameLayout uploadFailLayout,
      @NonNull View toolbar, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.helpButton = helpButton;
    this.coverImage = coverImage;
    this.descImage = descImage;
    this.contentLayout = contentLayout;
    this.coverTipLayout = coverTipLayout;
    this.uploadFailLayout = uploadFailLayout;
    this.toolbar = toolbar;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both accessors return the same object; getRoot only widens the type for the ViewBinding
    // interface.
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ShopCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that the returned view is the layout root, which bind needs
    // in order to cast it and search under it.
    View root = inflater.inflate(R.layout.user_activity_shop_cover, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopCoverBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each null check breaks here with id set to the lookup that just failed. If ivDesc is
    // missing, the four earlier lookups have succeeded and the five later ones never run.
    missingId: {
      id = R.id.btnDelete;
      TextView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      AppCompatImageView helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ProgressImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ivDesc;
      ImageView descImage = rootView.findViewById(id);
      if (descImage == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_cover_tip;
      LinearLayout coverTipLayout = rootView.findViewById(id);
      if (coverTipLayout == null) {
        break missingId;
      }

      id = R.id.layout_upload_fail;
      FrameLayout uploadFailLayout = rootView.findViewById(id);
      if (uploadFailLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView submitText = rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ShopCoverBinding((LinearLayout) rootView, deleteButton, helpButton, coverImage,
          descImage, contentLayout, coverTipLayout, uploadFailLayout, toolbar, submitText);
    }
    // Resolves the failing id to its resource name so the exception message points to the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds thirteen views of the user_fragment_center layout to public final fields under a private
 * ConstraintLayout root. They are a FrameLayout, a SafeAreaLayout, a Space, four image views, a
 * plain View, two nested ConstraintLayouts and three text views. inflate creates the tree and
 * forwards the root to bind. bind checks the ids in a fixed order and either builds the binding
 * through the private constructor or throws for the first id absent from the tree.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.SafeAreaLayout;

public final class FragmentCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout signLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final View settingsRedDot;

  @NonNull
  public final SafeAreaLayout safeAreaLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView changeStatusText;

  @NonNull
  public final TextView signText;

  @NonNull
  public final TextView titleText;

  private FragmentCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout signLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView arrowIcon, @NonNull ImageView backgroundImage, @NonNull ImageView coinIcon,
      @NonNull ImageView settingIcon, @NonNull View settingsRedDot,
      @NonNull SafeAreaLayout safeAreaLayout, @NonNull Space space,
      @NonNull ConstraintLayout toolbar, @NonNull TextView changeStatusText,
      @NonNull TextView signText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.signLayout = signLayout;
    this.fragmentContainer = fragmentContainer;
    this.arrowIcon = arrowIcon;
    this.backgroundImage = backgroundImage;
    this.coinIcon = coinIcon;
    this.settingIcon = settingIcon;
    this.settingsRedDot = settingsRedDot;
    this.safeAreaLayout = safeAreaLayout;
    this.space = space;
    this.toolbar = toolbar;
    this.changeStatusText = changeStatusText;
    this.signText = signText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's layout_ attributes are not applied, so the caller
    // sizes and attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root, which bind needs; with a non-null parent the
    // root still receives that parent's layout params.
    View root = inflater.inflate(R.layout.user_fragment_center, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCenterBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing id is reported below.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below with id still
    // holding the id that failed.
    missingId: {
      id = R.id.cl_sign;
      ConstraintLayout signLayout = rootView.findViewById(id);
      if (signLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView coinIcon = rootView.findViewById(id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView settingIcon = rootView.findViewById(id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.redDotSettings;
      // Held as a plain View, so the layout may use any view class for redDotSettings.
      View settingsRedDot = rootView.findViewById(id);
      if (settingsRedDot == null) {
        break missingId;
      }

      id = R.id.safeLayout;
      SafeAreaLayout safeAreaLayout = rootView.findViewById(id);
      if (safeAreaLayout == null) {
        break missingId;
      }

      id = R.id.space;
      // Space draws nothing, but it is still required; a layout without the space id fails bind.
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvChangeStatus;
      TextView changeStatusText = rootView.findViewById(id);
      if (changeStatusText == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView signText = rootView.findViewById(id);
      if (signText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast happens only after all thirteen lookups succeed, so a non-ConstraintLayout root
      // with every id present gives ClassCastException, not the missing-id error.
      return new FragmentCenterBinding((ConstraintLayout) rootView, signLayout, fragmentContainer,
          arrowIcon, backgroundImage, coinIcon, settingIcon, settingsRedDot, safeAreaLayout, space,
          toolbar, changeStatusText, signText, titleText);
    }
    // Example: a tree lacking cl_sign stops at the first check, and the message carries the full
    // resource name for cl_sign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

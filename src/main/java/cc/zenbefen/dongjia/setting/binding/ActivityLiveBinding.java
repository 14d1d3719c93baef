/*
 * Binds setting_activity_live, a layout holding two ConstraintLayouts, two SwitchCompats, four
 * TextViews and a toolbar view. Either inflate overload inflates the layout and hands its root to
 * bind. bind resolves the nine views in a fixed order and builds the binding with the root cast to
 * LinearLayoutCompat; the first id that finds no view aborts with a NullPointerException naming
 * it, so a binding never holds a null field.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

public final class ActivityLiveBinding implements ViewBinding {
  /**
   * Typed as the androidx LinearLayoutCompat rather than the platform LinearLayout, so bind's cast
   * requires the layout's top element to be that class or a subclass.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout offerAnimationLayout;

  @NonNull
  public final ConstraintLayout pipLayout;

  @NonNull
  public final SwitchCompat offerAnimationSwitch;

  @NonNull
  public final SwitchCompat pipSwitch;

  /**
   * Kept as a plain View with no nested binding, so the toolbar's children are not exposed as
   * fields here and must be looked up from this view.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView offerAnimationDescText;

  @NonNull
  public final TextView offerAnimationTitleText;

  @NonNull
  public final TextView pipDescText;

  @NonNull
  public final TextView pipTitleText;

  /**
   * Stores the root and nine views without checks; the parameter order must match the argument
   * order in bind's return statement.
   */
  private ActivityLiveBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout offerAnimationLayout, @NonNull ConstraintLayout pipLayout,
      @NonNull SwitchCompat offerAnimationSwitch, @NonNull SwitchCompat pipSwitch,
      @NonNull View toolbar, @NonNull TextView offerAnimationDescText,
      @NonNull TextView offerAnimationTitleText, @NonNull TextView pipDescText,
      @NonNull TextView pipTitleText) {
    this.rootView = rootView;
    this.offerAnimationLayout = offerAnimationLayout;
    this.pipLayout = pipLayout;
    this.offerAnimationSwitch = offerAnimationSwitch;
    this.pipSwitch = pipSwitch;
    this.toolbar = toolbar;
    this.offerAnimationDescText = offerAnimationDescText;
    this.offerAnimationTitleText = offerAnimationTitleText;
    this.pipDescText = pipDescText;
    this.pipTitleText = pipTitleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root even when parent is given;
    // attaching happens explicitly below.
    View root = inflater.inflate(R.layout.setting_activity_live, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so cl_offer_animation is checked
      // before layoutPip and only the earliest missing id reaches the message.
      id = R.id.cl_offer_animation;
      ConstraintLayout offerAnimationLayout = rootView.findViewById(id);
      if (offerAnimationLayout == null) {
        break missingId;
      }

      id = R.id.layoutPip;
      ConstraintLayout pipLayout = rootView.findViewById(id);
      if (pipLayout == null) {
        break missingId;
      }

      id = R.id.sc_offer_animation;
      SwitchCompat offerAnimationSwitch = rootView.findViewById(id);
      if (offerAnimationSwitch == null) {
        break missingId;
      }

      id = R.id.switchPip;
      SwitchCompat pipSwitch = rootView.findViewById(id);
      if (pipSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Declared as View, so any view type carrying this id passes; only a missing id fails the
      // check.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_offer_animation_desc;
      TextView offerAnimationDescText = rootView.findViewById(id);
      if (offerAnimationDescText == null) {
        break missingId;
      }

      id = R.id.tv_offer_animation_title;
      TextView offerAnimationTitleText = rootView.findViewById(id);
      if (offerAnimationTitleText == null) {
        break missingId;
      }

      id = R.id.tvPipDesc;
      TextView pipDescText = rootView.findViewById(id);
      if (pipDescText == null) {
        break missingId;
      }

      id = R.id.tvPipTitle;
      TextView pipTitleText = rootView.findViewById(id);
      if (pipTitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat, and this
      // happens only after all nine lookups succeed.
      return new ActivityLiveBinding((LinearLayoutCompat) rootView, offerAnimationLayout, pipLayout,
          offerAnimationSwitch, pipSwitch, toolbar, offerAnimationDescText, offerAnimationTitleText,
          pipDescText, pipTitleText);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

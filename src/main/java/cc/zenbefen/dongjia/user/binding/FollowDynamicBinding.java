/*
 * Binds R.layout.user_item_follow_dynamic, whose FrameLayout root holds a ConstraintLayout card
 * background, three ImageViews, two TextViews and a plain View. inflate expands the layout and
 * calls bind. bind resolves the seven IDs in a fixed order, from card_background to tv_redspot.
 * The first absent ID aborts with a NullPointerException that names its resource, so a returned
 * binding has every view non-null.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class FollowDynamicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cardBackground;

  @NonNull
  public final ImageView ivNewmsg;

  @NonNull
  public final ImageView ivNewmsg2;

  @NonNull
  public final TextView tvClickLook;

  @NonNull
  public final TextView tvHint;

  /**
   * This is typed as a plain View despite the tv prefix, so any widget carrying tv_line is
   * accepted.
   */
  @NonNull
  public final View tvLine;

  /**
   * Although named with a tv prefix, this is looked up as an ImageView. A TextView under
   * tv_redspot would fail the assignment with ClassCastException.
   */
  @NonNull
  public final ImageView tvRedspot;

  private FollowDynamicBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout cardBackground, @NonNull ImageView ivNewmsg,
      @NonNull ImageView ivNewmsg2, @NonNull TextView tvClickLook, @NonNull TextView tvHint,
      @NonNull View tvLine, @NonNull ImageView tvRedspot) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.ivNewmsg = ivNewmsg;
    this.ivNewmsg2 = ivNewmsg2;
    this.tvClickLook = tvClickLook;
    this.tvHint = tvHint;
    this.tvLine = tvLine;
    this.tvRedspot = tvRedspot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only shapes layout params. A true
    // attachToParent then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.user_item_follow_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowDynamicBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported
    int id;
    missingId: {
      // Lookup order decides the reported ID. If both iv_newmsg2 and tv_hint are missing, the
      // message names iv_newmsg2 because it is checked first.
      id = R.id.card_background;
      ConstraintLayout cardBackground = rootView.findViewById(id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.iv_newmsg;
      ImageView ivNewmsg = rootView.findViewById(id);
      if (ivNewmsg == null) {
        break missingId;
      }

      id = R.id.iv_newmsg2;
      ImageView ivNewmsg2 = rootView.findViewById(id);
      if (ivNewmsg2 == null) {
        break missingId;
      }

      id = R.id.tv_click_look;
      TextView tvClickLook = rootView.findViewById(id);
      if (tvClickLook == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_line;
      View tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_redspot;
      ImageView tvRedspot = rootView.findViewById(id);
      if (tvRedspot == null) {
        break missingId;
      }

      // Unlike most of these bindings, the root is cast to FrameLayout, after all seven lookups
      // pass. A ConstraintLayout root would throw ClassCastException here.
      return new FollowDynamicBinding((FrameLayout) rootView, cardBackground, ivNewmsg, ivNewmsg2,
          tvClickLook, tvHint, tvLine, tvRedspot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

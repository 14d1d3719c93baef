/*
 * Gives typed access to the five looked-up children of the live_state_view layout, plus the root
 * LinearLayout. inflate loads that layout detached, optionally attaches it, and then calls bind.
 * bind finds each child by id, stopping at the first null with a NullPointerException that names
 * the id. One field is not looked up at all: it is the root itself.
 */
package cc.zenbefen.dongjia.uitoy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.R;
import cc.zenbefen.dongjia.uitoy.widget.BouncingView;

public final class LiveStateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * BouncingView and the other project widgets must have the exact class declared here, or
   * findViewById's generic return fails on assignment with ClassCastException.
   */
  @NonNull
  public final BouncingView bouncingView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView leftTipText;

  @NonNull
  public final TextView rightText;

  private LiveStateViewBinding(@NonNull LinearLayout rootView, @NonNull BouncingView bouncingView,
      @NonNull ImageView leftIcon, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout containerLayout, @NonNull TextView leftTipText,
      @NonNull TextView rightText) {
    this.rootView = rootView;
    this.bouncingView = bouncingView;
    this.leftIcon = leftIcon;
    this.leftLayout = leftLayout;
    this.containerLayout = containerLayout;
    this.leftTipText = leftTipText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are ignored and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root, which bind must receive,
    // while parent still provides layout params.
    View root = inflater.inflate(R.layout.live_state_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStateViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break carries the id of the first view found missing into
    // the message below. For example, if tv_left_tip is missing, the message names tv_left_tip.
    missingId: {
      id = R.id.bouncing_view;
      BouncingView bouncingView = rootView.findViewById(id);
      if (bouncingView == null) {
        break missingId;
      }

      id = R.id.iv_left_icon;
      ImageView leftIcon = rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      // The root itself is used here, cast rather than looked up, so containerLayout and getRoot()
      // return the same object. This step leaves id untouched and cannot trigger the break, and a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.tv_left_tip;
      TextView leftTipText = rootView.findViewById(id);
      if (leftTipText == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      return new LiveStateViewBinding((LinearLayout) rootView, bouncingView, leftIcon, leftLayout,
          containerLayout, leftTipText, rightText);
    }
    // getResourceName converts the numeric id into its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

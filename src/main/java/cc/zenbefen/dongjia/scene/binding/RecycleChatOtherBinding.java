/*
 * Binds the scene_item_recycle_chat_other layout: a ConstraintLayout root holding a Guideline, an
 * ImageView, a FrameLayout, a nested ConstraintLayout and two text views. inflate produces the
 * tree and bind resolves all six children in field order, throwing on the first absent one.
 * Instances are created only by bind, through the private constructor.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class RecycleChatOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAlarm;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * A second ConstraintLayout nested inside the tree, distinct from the root. It is found by ID,
   * so it is checked for null like the other children.
   */
  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInfo;

  private RecycleChatOtherBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView ivAlarm, @NonNull FrameLayout layoutContent,
      @NonNull ConstraintLayout layoutInfo, @NonNull TextView tvContent,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivAlarm = ivAlarm;
    this.layoutContent = layoutContent;
    this.layoutInfo = layoutInfo;
    this.tvContent = tvContent;
    this.tvInfo = tvInfo;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleChatOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleChatOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_item_recycle_chat_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleChatOtherBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      // Guideline is a view class of the constraint library, so it is looked up and null-checked
      // like any other child.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_alarm;
      ImageView ivAlarm = rootView.findViewById(id);
      if (ivAlarm == null) {
        break missingId;
      }

      // The declared type fixes what the layout must use: this ID has to sit on a FrameLayout, and
      // layoutInfo on a ConstraintLayout, or the assignment throws ClassCastException.
      id = R.id.layoutContent;
      FrameLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      ConstraintLayout layoutInfo = rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      return new RecycleChatOtherBinding((ConstraintLayout) rootView, guideline, ivAlarm,
          layoutContent, layoutInfo, tvContent, tvInfo);
    }
    // With both iv_alarm and tvInfo absent, the second lookup fails first, so the message ends in
    // id/iv_alarm and the later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

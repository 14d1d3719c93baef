/*
 * Wraps the inflated setting_dialog_app_update layout and gives typed references to nine of its
 * child views, so callers need no repeated lookups. Both inflate overloads end in bind. bind looks
 * up each child by ID in a fixed order and then either builds the binding or throws, naming the
 * first ID it could not find. All state is final and set once by the constructor, and getRoot
 * returns the same view that bind received.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

public final class AppUpdateDialogBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; it is reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivUpdate;

  @NonNull
  public final ImageView ivUpdateBackground;

  @NonNull
  public final ImageView ivUpdateSubtitle;

  @NonNull
  public final ImageView ivUpdateTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvApkInfo;

  @NonNull
  public final TextView tvUpdateLog;

  /**
   * Private, so the only instances are ones that bind creates after it has checked every reference
   * for null.
   */
  private AppUpdateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancel,
      @NonNull ImageView ivClose, @NonNull ImageView ivUpdate,
      @NonNull ImageView ivUpdateBackground, @NonNull ImageView ivUpdateSubtitle,
      @NonNull ImageView ivUpdateTitle, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvApkInfo, @NonNull TextView tvUpdateLog) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivClose = ivClose;
    this.ivUpdate = ivUpdate;
    this.ivUpdateBackground = ivUpdateBackground;
    this.ivUpdateSubtitle = ivUpdateSubtitle;
    this.ivUpdateTitle = ivUpdateTitle;
    this.scrollView = scrollView;
    this.tvApkInfo = tvApkInfo;
    this.tvUpdateLog = tvUpdateLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout_* attributes get no parent to build layout
   * params, and a caller that adds the root to a container later must supply them.
   */
  @NonNull
  public static AppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself; the parent only supplies layout params. When
   * attachToParent is true, parent must be non-null, because the root is then added to it with
   * addView.
   */
  @NonNull
  public static AppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the nine IDs; findViewById also checks rootView itself.
   * The cast to ConstraintLayout comes only after every lookup succeeds, so a root of another type
   * fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static AppUpdateDialogBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Leaving this labelled block with break skips the constructor and falls through to the error
    // path, where id still holds the ID that failed.
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivUpdate;
      ImageView ivUpdate = rootView.findViewById(id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.ivUpdateBackground;
      ImageView ivUpdateBackground = rootView.findViewById(id);
      if (ivUpdateBackground == null) {
        break missingId;
      }

      id = R.id.ivUpdateSubtitle;
      ImageView ivUpdateSubtitle = rootView.findViewById(id);
      if (ivUpdateSubtitle == null) {
        break missingId;
      }

      id = R.id.ivUpdateTitle;
      ImageView ivUpdateTitle = rootView.findViewById(id);
      if (ivUpdateTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvApkInfo;
      TextView tvApkInfo = rootView.findViewById(id);
      if (tvApkInfo == null) {
        break missingId;
      }

      id = R.id.tvUpdateLog;
      TextView tvUpdateLog = rootView.findViewById(id);
      if (tvUpdateLog == null) {
        break missingId;
      }

      return new AppUpdateDialogBinding((ConstraintLayout) rootView, ivCancel, ivClose, ivUpdate,
          ivUpdateBackground, ivUpdateSubtitle, ivUpdateTitle, scrollView, tvApkInfo, tvUpdateLog);
    }
    // Only the first missing ID in lookup order is reported. For example, if both ivClose and
    // tvUpdateLog are absent, the lookups stop at ivClose and the message names it, in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

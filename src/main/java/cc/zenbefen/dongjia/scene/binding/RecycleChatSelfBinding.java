/*
 * Binds the scene_item_recycle_chat_self layout: a ConstraintLayout root with a Guideline, two
 * ImageViews, a FrameLayout, a nested ConstraintLayout, a ProgressBar and three text views. The
 * six IDs it shares with RecycleChatOtherBinding map to fields of the same names and types. The
 * two classes share no type beyond ViewBinding, though, so code using both must handle each
 * separately. inflate builds the tree and bind resolves all nine children, throwing on the first
 * absent one.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class RecycleChatSelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAlarm;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTips;

  private RecycleChatSelfBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView ivAlarm, @NonNull ImageView ivResend, @NonNull FrameLayout layoutContent,
      @NonNull ConstraintLayout layoutInfo, @NonNull ProgressBar progressBar,
      @NonNull TextView tvContent, @NonNull TextView tvInfo, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivAlarm = ivAlarm;
    this.ivResend = ivResend;
    this.layoutContent = layoutContent;
    this.layoutInfo = layoutInfo;
    this.progressBar = progressBar;
    this.tvContent = tvContent;
    this.tvInfo = tvInfo;
    this.tvTips = tvTips;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleChatSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleChatSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so the root keeps the parent's layout params yet
    // is what gets returned. attachToParent true with a null parent is not supported.
    View root = inflater.inflate(R.layout.scene_item_recycle_chat_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleChatSelfBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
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

      id = R.id.ivResend;
      ImageView ivResend = rootView.findViewById(id);
      if (ivResend == null) {
        break missingId;
      }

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

      // Typed as ProgressBar, so the view with this ID must be a ProgressBar or a subclass of it,
      // or the assignment throws ClassCastException.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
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

      // Last of nine lookups, so a tree missing only tv_tips passes eight checks, and the
      // exception then names tvTips.
      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Ten arguments in constructor order; the two ImageViews and three TextViews could be
      // swapped without a compile error, binding views to the wrong fields.
      return new RecycleChatSelfBinding((ConstraintLayout) rootView, guideline, ivAlarm, ivResend,
          layoutContent, layoutInfo, progressBar, tvContent, tvInfo, tvTips);
    }
    // id holds the failing lookup's ID. For example, a tree without ivResend fails on the third
    // check, so the message ends in id/ivResend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the fourteen child views of the home crowding item layout: a cover
 * image, two nested ConstraintLayouts, ten text views and one plain view. An instance comes from
 * inflate, which inflates the layout and hands the root to bind, or from bind called on an
 * existing root. bind looks up each child by id in the order the fields are declared and throws on
 * the first one absent, so a built instance never holds a null field.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class ItemHomeCrowdingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ConstraintLayout moreLayout;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final TextView countdownLabel;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView financing;

  @NonNull
  public final TextView financingLabel;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView target;

  @NonNull
  public final TextView targetLabel;

  @NonNull
  public final TextView title;

  /**
   * Unlike progress, which is the TextView from tv_progress, this is the plain View from
   * v_progress, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View progressBar;

  /**
   * Private, so instances come only through bind, which has already confirmed that each argument
   * was found.
   */
  private ItemHomeCrowdingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull ConstraintLayout moreLayout, @NonNull ConstraintLayout progressLayout,
      @NonNull TextView countdown, @NonNull TextView countdownLabel, @NonNull TextView desc,
      @NonNull TextView financing, @NonNull TextView financingLabel, @NonNull TextView progress,
      @NonNull TextView status, @NonNull TextView target, @NonNull TextView targetLabel,
      @NonNull TextView title, @NonNull View progressBar) {
    this.rootView = rootView;
    this.cover = cover;
    this.moreLayout = moreLayout;
    this.progressLayout = progressLayout;
    this.countdown = countdown;
    this.countdownLabel = countdownLabel;
    this.desc = desc;
    this.financing = financing;
    this.financingLabel = financingLabel;
    this.progress = progress;
    this.status = status;
    this.target = target;
    this.targetLabel = targetLabel;
    this.title = title;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCrowdingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCrowdingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attachment is done by the explicit addView
    // below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.user_item_home_crowding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCrowdingBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The ids mix camelCase and snake_case (ivCover, layout_progress, tv_progress). Each must
      // match the layout exactly, or its lookup returns null and bind throws.
      id = R.id.ivCover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      ConstraintLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      ConstraintLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView countdown = rootView.findViewById(id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.tvCountdownLabel;
      TextView countdownLabel = rootView.findViewById(id);
      if (countdownLabel == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tvFinancing;
      TextView financing = rootView.findViewById(id);
      if (financing == null) {
        break missingId;
      }

      id = R.id.tvFinancingLabel;
      TextView financingLabel = rootView.findViewById(id);
      if (financingLabel == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      TextView target = rootView.findViewById(id);
      if (target == null) {
        break missingId;
      }

      id = R.id.tvTargetLabel;
      TextView targetLabel = rootView.findViewById(id);
      if (targetLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Any View subtype is accepted here, so the layout may use any widget for v_progress.
      id = R.id.v_progress;
      View progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed, and the root itself must be a
      // ConstraintLayout for the cast.
      return new ItemHomeCrowdingBinding((ConstraintLayout) rootView, cover, moreLayout,
          progressLayout, countdown, countdownLabel, desc, financing, financingLabel, progress,
          status, target, targetLabel, title, progressBar);
    }
    // Example: with every view present except tvTargetLabel, the break leaves id at
    // R.id.tvTargetLabel and the message ends with that id's full resource name. Later ids such as
    // tvTitle and v_progress are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

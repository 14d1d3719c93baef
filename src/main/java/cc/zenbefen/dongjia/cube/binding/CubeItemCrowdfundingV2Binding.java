/*
 * Binds the cube_item_crowdfunding_v2 layout: a ConstraintLayout root, exposed as rootLayout, with
 * nine children found by id, among them a RecyclerView, three ImageViews, a ProgressBar and three
 * TextViews. inflate builds the tree and passes its root to bind. bind looks the children up in a
 * fixed order and either returns a binding holding all of them or throws a NullPointerException
 * naming the first id not found. The references are final and tied to that one tree.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class CubeItemCrowdfundingV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root; bind assigns the cast root view instead of looking one up.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds a RecyclerView found under R.id.crowdfundingLayout, so the layout must declare a
   * RecyclerView or a subclass under that id.
   */
  @NonNull
  public final RecyclerView crowdfundingLayout;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivSelectCover;

  /**
   * Looked up under R.id.progress, not an id matching the field name.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only path in, and each argument has passed its null check there.
   */
  private CubeItemCrowdfundingV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView crowdfundingLayout, @NonNull ImageView ivBackground,
      @NonNull ImageView ivCover, @NonNull ImageView ivSelectCover,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDesc, @NonNull TextView tvProgress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.crowdfundingLayout = crowdfundingLayout;
    this.ivBackground = ivBackground;
    this.ivCover = ivCover;
    this.ivSelectCover = ivSelectCover;
    this.progressBar = progressBar;
    this.tvDesc = tvDesc;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubeItemCrowdfundingV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubeItemCrowdfundingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root its layout params without attaching it; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.cube_item_crowdfunding_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubeItemCrowdfundingV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in declaration order. A layout missing both ivCover and tvTitle reports
    // ivCover, because id still holds that value when the break leaves the block.
    missingId: {
      // The cast is not covered by the missing-view check; a root that is not a ConstraintLayout
      // throws a ClassCastException here instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.crowdfundingLayout;
      RecyclerView crowdfundingLayout = rootView.findViewById(id);
      if (crowdfundingLayout == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivSelectCover;
      ImageView ivSelectCover = rootView.findViewById(id);
      if (ivSelectCover == null) {
        break missingId;
      }

      id = R.id.progress;
      // findViewById's result is cast to ProgressBar on assignment, so a view of another class
      // under R.id.progress throws a ClassCastException rather than breaking out.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CubeItemCrowdfundingV2Binding((ConstraintLayout) rootView, rootLayout,
          contentLayout, crowdfundingLayout, ivBackground, ivCover, ivSelectCover, progressBar,
          tvDesc, tvProgress, tvTitle);
    }
    // Uses the resource name of the failed id, for example the entry name progress for the
    // ProgressBar, in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

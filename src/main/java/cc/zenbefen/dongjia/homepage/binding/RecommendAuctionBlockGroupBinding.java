/*
 * Binds a ConstraintLayout-rooted layout that shows two entries side by side: each has a cover
 * image, a LinearLayout wrapper, a price text and a title text, with suffix 1 or 2, plus a
 * Guideline. inflate inflates the layout and passes the root to bind, which finds all nine
 * children or throws. The class holds references only; filling in text and images is left to its
 * callers, which can use the 1 and 2 fields without null checks.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class RecommendAuctionBlockGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout helper that positions other views and draws nothing, but bind
   * still requires it, so removing it from the layout breaks binding.
   */
  @NonNull
  public final Guideline guidLine;

  /**
   * Fields come in pairs; the shown code handles the 1 and 2 members identically, so any new view
   * added to one side needs its match added on the other and in bind.
   */
  @NonNull
  public final ImageView ivCover1;

  @NonNull
  public final ImageView ivCover2;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  private RecommendAuctionBlockGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidLine, @NonNull ImageView ivCover1, @NonNull ImageView ivCover2,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layout2, @NonNull TextView tvPrice1,
      @NonNull TextView tvPrice2, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.guidLine = guidLine;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendAuctionBlockGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendAuctionBlockGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the addView below then attaches the root when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.homepage_auction_recommend_auction_block_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendAuctionBlockGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters for the message: if guidLine is present but both covers are missing, id is
    // R.id.ivCover1 at the break, not R.id.ivCover2.
    missingId: {
      id = R.id.guidLine;
      // Each lookup casts its result to the declared type, so an id that points to a view of
      // another class throws ClassCastException rather than breaking out.
      Guideline guidLine = rootView.findViewById(id);
      if (guidLine == null) {
        break missingId;
      }

      id = R.id.ivCover1;
      ImageView ivCover1 = rootView.findViewById(id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.ivCover2;
      ImageView ivCover2 = rootView.findViewById(id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.tvPrice1;
      TextView tvPrice1 = rootView.findViewById(id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView tvPrice2 = rootView.findViewById(id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must itself be a ConstraintLayout
      // for this cast.
      return new RecommendAuctionBlockGroupBinding((ConstraintLayout) rootView, guidLine, ivCover1,
          ivCover2, layout1, layout2, tvPrice1, tvPrice2, tvTitle1, tvTitle2);
    }
    // The thrown message is the fixed prefix joined to the full resource name of the id held at
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

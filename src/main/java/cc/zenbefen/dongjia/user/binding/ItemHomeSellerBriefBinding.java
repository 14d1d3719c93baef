/*
 * Holds typed references to the seven child views of the seller home brief item: two images, a
 * LinearLayout, a nested ConstraintLayout and three text views. inflate builds the layout and
 * passes it to bind, or a caller passes an existing root to bind directly. bind finds each child
 * by id in field order and throws on the first one absent with its resource name, so every field
 * of a returned binding is set.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class ItemHomeSellerBriefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pgcCover;

  @NonNull
  public final ImageView pgcCoverBg;

  @NonNull
  public final LinearLayout briefLayout;

  /**
   * A ConstraintLayout that is distinct from the root, which is held separately in rootView and
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout pgcLayout;

  @NonNull
  public final TextView brief;

  @NonNull
  public final TextView pgcBrief;

  @NonNull
  public final TextView pgcTitle;

  private ItemHomeSellerBriefBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pgcCover, @NonNull ImageView pgcCoverBg,
      @NonNull LinearLayout briefLayout, @NonNull ConstraintLayout pgcLayout,
      @NonNull TextView brief, @NonNull TextView pgcBrief, @NonNull TextView pgcTitle) {
    this.rootView = rootView;
    this.pgcCover = pgcCover;
    this.pgcCoverBg = pgcCoverBg;
    this.briefLayout = briefLayout;
    this.pgcLayout = pgcLayout;
    this.brief = brief;
    this.pgcBrief = pgcBrief;
    this.pgcTitle = pgcTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSellerBriefBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is built detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSellerBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to derive layout params. The addView below attaches the view when
    // asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.user_item_home_seller_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSellerBriefBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookup order decides which id the error reports, because the first missing view in this
      // sequence ends the search.
      id = R.id.ivPgcCover;
      ImageView pgcCover = rootView.findViewById(id);
      if (pgcCover == null) {
        break missingId;
      }

      id = R.id.ivPgcCoverBg;
      ImageView pgcCoverBg = rootView.findViewById(id);
      if (pgcCoverBg == null) {
        break missingId;
      }

      id = R.id.layoutBrief;
      LinearLayout briefLayout = rootView.findViewById(id);
      if (briefLayout == null) {
        break missingId;
      }

      id = R.id.layoutPgc;
      ConstraintLayout pgcLayout = rootView.findViewById(id);
      if (pgcLayout == null) {
        break missingId;
      }

      id = R.id.tvBrief;
      TextView brief = rootView.findViewById(id);
      if (brief == null) {
        break missingId;
      }

      id = R.id.tvPgcBrief;
      TextView pgcBrief = rootView.findViewById(id);
      if (pgcBrief == null) {
        break missingId;
      }

      id = R.id.tvPgcTitle;
      TextView pgcTitle = rootView.findViewById(id);
      if (pgcTitle == null) {
        break missingId;
      }

      // Reached only if all seven views were found, and the root must be a ConstraintLayout for
      // this cast to succeed.
      return new ItemHomeSellerBriefBinding((ConstraintLayout) rootView, pgcCover, pgcCoverBg,
          briefLayout, pgcLayout, brief, pgcBrief, pgcTitle);
    }
    // Example: if both ivPgcCoverBg and tvBrief are absent, the break happens at ivPgcCoverBg, so
    // only that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

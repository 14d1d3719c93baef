/*
 * Exposes the views of order_item_order_recommend_group under a FrameLayout root: a
 * MaterialCardView, a cover image, a close button, several text views and a MaterialButton.
 * inflate produces the tree and passes it to bind. bind searches the whole subtree for each of
 * seven ids in order and throws on the first one missing. The resulting object holds final
 * references to those views.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class RecommendGroupBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton btnGroupClose;

  @NonNull
  public final ImageView ivGroupCover;

  /**
   * Found with findViewById like the others, so it may sit anywhere below the root; the binding
   * does not depend on how the views are nested.
   */
  @NonNull
  public final MaterialCardView recommendGroupCardView;

  @NonNull
  public final TextView tvGroupDesc;

  /**
   * Typed as MaterialButton, so the view with this id must be one; callers get button methods as
   * well as text methods.
   */
  @NonNull
  public final MaterialButton tvGroupMemberCount;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvJoin;

  private RecommendGroupBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton btnGroupClose, @NonNull ImageView ivGroupCover,
      @NonNull MaterialCardView recommendGroupCardView, @NonNull TextView tvGroupDesc,
      @NonNull MaterialButton tvGroupMemberCount, @NonNull TextView tvGroupName,
      @NonNull TextView tvJoin) {
    this.rootView = rootView;
    this.btnGroupClose = btnGroupClose;
    this.ivGroupCover = ivGroupCover;
    this.recommendGroupCardView = recommendGroupCardView;
    this.tvGroupDesc = tvGroupDesc;
    this.tvGroupMemberCount = tvGroupMemberCount;
    this.tvGroupName = tvGroupName;
    this.tvJoin = tvJoin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so this returns the inflated FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.order_item_order_recommend_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the field order, and the first null exits the block with id pointing at the
      // view that was not found.
      id = R.id.btnGroupClose;
      AppCompatImageButton btnGroupClose = rootView.findViewById(id);
      if (btnGroupClose == null) {
        break missingId;
      }

      id = R.id.ivGroupCover;
      ImageView ivGroupCover = rootView.findViewById(id);
      if (ivGroupCover == null) {
        break missingId;
      }

      id = R.id.recommendGroupCardView;
      MaterialCardView recommendGroupCardView = rootView.findViewById(id);
      if (recommendGroupCardView == null) {
        break missingId;
      }

      id = R.id.tvGroupDesc;
      TextView tvGroupDesc = rootView.findViewById(id);
      if (tvGroupDesc == null) {
        break missingId;
      }

      // findViewById casts to the declared type on assignment. A plain TextView under this id
      // would therefore throw ClassCastException here instead of reaching the null check.
      id = R.id.tvGroupMemberCount;
      MaterialButton tvGroupMemberCount = rootView.findViewById(id);
      if (tvGroupMemberCount == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      // All seven children were found; the root must be a FrameLayout for this cast to succeed.
      return new RecommendGroupBinding((FrameLayout) rootView, btnGroupClose, ivGroupCover,
          recommendGroupCardView, tvGroupDesc, tvGroupMemberCount, tvGroupName, tvJoin);
    }
    // Example: if tvJoin is missing, six lookups succeed and id equals R.id.tvJoin when its
    // resource name is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

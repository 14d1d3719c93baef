/*
 * Binds the seller header layout R.layout.user_item_center_seller_header to typed fields. inflate
 * expands the layout and hands its root to bind, which looks up each required child by ID and
 * stores it in an immutable holder. Four included blocks (collect, fans, follow, footprint) are
 * wrapped by CenterActionItemBinding.bind, and the official-follow block is wrapped by
 * FollowOfficialBinding.bind. Their children are therefore reached through nested bindings rather
 * than raw views. Lookups run in a fixed order, and the first absent ID stops construction with a
 * NullPointerException that names that resource. A caller gets either a fully populated binding or
 * an exception.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class CenterSellerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout announceBg;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCraftsmanIcon;

  /**
   * This holds the binding of the included collect block, not the raw view, so its children are
   * reached through this object.
   */
  @NonNull
  public final CenterActionItemBinding layoutCollect;

  @NonNull
  public final ConstraintLayout layoutCraftsmanLevel;

  @NonNull
  public final CenterActionItemBinding layoutFans;

  @NonNull
  public final CenterActionItemBinding layoutFollow;

  /**
   * This is a nested binding from FollowOfficialBinding.bind, which itself needs arrow, logo,
   * content and sub-content views inside the included block.
   */
  @NonNull
  public final FollowOfficialBinding layoutFollowOfficial;

  @NonNull
  public final CenterActionItemBinding layoutFootprint;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final ViewFlipper noticeFlipper;

  @NonNull
  public final TextView tvCraftsmanLevel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  /**
   * The constructor is private, so instances come only from bind, which checks every view before
   * passing it here.
   */
  private CenterSellerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout announceBg, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBackground, @NonNull ImageView ivCraftsmanIcon,
      @NonNull CenterActionItemBinding layoutCollect,
      @NonNull ConstraintLayout layoutCraftsmanLevel,
      @NonNull CenterActionItemBinding layoutFans,
      @NonNull CenterActionItemBinding layoutFollow,
      @NonNull FollowOfficialBinding layoutFollowOfficial,
      @NonNull CenterActionItemBinding layoutFootprint, @NonNull ConstraintLayout layoutTitle,
      @NonNull ViewFlipper noticeFlipper, @NonNull TextView tvCraftsmanLevel,
      @NonNull TextView tvTitle, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.announceBg = announceBg;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.ivCraftsmanIcon = ivCraftsmanIcon;
    this.layoutCollect = layoutCollect;
    this.layoutCraftsmanLevel = layoutCraftsmanLevel;
    this.layoutFans = layoutFans;
    this.layoutFollow = layoutFollow;
    this.layoutFollowOfficial = layoutFollowOfficial;
    this.layoutFootprint = layoutFootprint;
    this.layoutTitle = layoutTitle;
    this.noticeFlipper = noticeFlipper;
    this.tvCraftsmanLevel = tvCraftsmanLevel;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterSellerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent's layout params are generated for
    // the root until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterSellerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only shapes the layout params.
    // Attachment happens in the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.user_item_center_seller_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterSellerHeaderBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported
    int id;
    // A failed lookup breaks out of this labeled block straight to the error path, with id still
    // holding the ID that was not found. On success the method returns from inside the block.
    missingId: {
      id = R.id.announceBg;
      ConstraintLayout announceBg = rootView.findViewById(id);
      if (announceBg == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivCraftsmanIcon;
      ImageView ivCraftsmanIcon = rootView.findViewById(id);
      if (ivCraftsmanIcon == null) {
        break missingId;
      }

      id = R.id.layout_collect;
      View layoutCollect = rootView.findViewById(id);
      if (layoutCollect == null) {
        break missingId;
      }
      // The included view is wrapped right after its lookup, so the nested binding is built before
      // any later outer ID is checked.
      CenterActionItemBinding binding_layoutCollect = CenterActionItemBinding.bind(layoutCollect);

      id = R.id.layout_craftsman_level;
      ConstraintLayout layoutCraftsmanLevel = rootView.findViewById(id);
      if (layoutCraftsmanLevel == null) {
        break missingId;
      }

      id = R.id.layout_fans;
      View layoutFans = rootView.findViewById(id);
      if (layoutFans == null) {
        break missingId;
      }
      CenterActionItemBinding binding_layoutFans = CenterActionItemBinding.bind(layoutFans);

      id = R.id.layout_follow;
      View layoutFollow = rootView.findViewById(id);
      if (layoutFollow == null) {
        break missingId;
      }
      CenterActionItemBinding binding_layoutFollow = CenterActionItemBinding.bind(layoutFollow);

      id = R.id.layout_follow_official;
      View layoutFollowOfficial = rootView.findViewById(id);
      if (layoutFollowOfficial == null) {
        break missingId;
      }
      // FollowOfficialBinding.bind throws on its own first missing child. The error can therefore
      // name an ID inside this included block rather than one of the header's own.
      FollowOfficialBinding binding_layoutFollowOfficial = FollowOfficialBinding.bind(layoutFollowOfficial);

      id = R.id.layout_footprint;
      View layoutFootprint = rootView.findViewById(id);
      if (layoutFootprint == null) {
        break missingId;
      }
      CenterActionItemBinding binding_layoutFootprint = CenterActionItemBinding.bind(layoutFootprint);

      id = R.id.layoutTitle;
      ConstraintLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.noticeFlipper;
      ViewFlipper noticeFlipper = rootView.findViewById(id);
      if (noticeFlipper == null) {
        break missingId;
      }

      id = R.id.tv_craftsman_level;
      TextView tvCraftsmanLevel = rootView.findViewById(id);
      if (tvCraftsmanLevel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups succeed. A root that is not a
      // ConstraintLayout but holds every ID fails here with ClassCastException, not with the
      // missing-view error.
      return new CenterSellerHeaderBinding((ConstraintLayout) rootView, announceBg, ivAvatar,
          ivBackground, ivCraftsmanIcon, binding_layoutCollect, layoutCraftsmanLevel,
          binding_layoutFans, binding_layoutFollow, binding_layoutFollowOfficial,
          binding_layoutFootprint, layoutTitle, noticeFlipper, tvCraftsmanLevel, tvTitle,
          tvUsername);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported. Fixing it can expose the next
    // missing one on a later run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

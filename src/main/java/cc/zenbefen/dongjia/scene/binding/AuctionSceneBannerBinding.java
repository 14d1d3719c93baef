/*
 * Binds the banner include layout into final fields: three images, a deposit tip frame, a
 * QueueAnimLayout push area, a RecyclerView banner list and two texts. It also fills a layout
 * field, which is the root itself rather than a view found by id. inflate builds the tree, and
 * bind resolves each id in a fixed order, throwing on the first one missing. rootView and layout
 * end up as the same ConstraintLayout, so either reference works for changes made at the root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.view.widget.QueueAnimLayout;

public final class AuctionSceneBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView depositFreeTipImage;

  @NonNull
  public final ImageView pushImage;

  @NonNull
  public final ImageView spaceImage;

  /**
   * Not found by id; bind assigns the root view itself here, so this is the same object that
   * getRootLayout returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FrameLayout depositTipLayout;

  @NonNull
  public final QueueAnimLayout pushLayout;

  @NonNull
  public final RecyclerView bannerList;

  @NonNull
  public final TextView bannerCountText;

  @NonNull
  public final TextView pushText;

  private AuctionSceneBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView depositFreeTipImage, @NonNull ImageView pushImage,
      @NonNull ImageView spaceImage, @NonNull ConstraintLayout layout,
      @NonNull FrameLayout depositTipLayout, @NonNull QueueAnimLayout pushLayout,
      @NonNull RecyclerView bannerList, @NonNull TextView bannerCountText,
      @NonNull TextView pushText) {
    this.rootView = rootView;
    this.depositFreeTipImage = depositFreeTipImage;
    this.pushImage = pushImage;
    this.spaceImage = spaceImage;
    this.layout = layout;
    this.depositTipLayout = depositTipLayout;
    this.pushLayout = pushLayout;
    this.bannerList = bannerList;
    this.bannerCountText = bannerCountText;
    this.pushText = pushText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static AuctionSceneBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false yield a root that is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSceneBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the flag is handled by the addView below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.scene_fragment_auction_scene_banner_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSceneBannerBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups by id plus one assignment from the root; the first null breaks out and skips
    // the rest.
    missingId: {
      id = R.id.iv_deposit_free_tip;
      ImageView depositFreeTipImage = rootView.findViewById(id);
      if (depositFreeTipImage == null) {
        break missingId;
      }

      id = R.id.ivPush;
      ImageView pushImage = rootView.findViewById(id);
      if (pushImage == null) {
        break missingId;
      }

      id = R.id.iv_space_360;
      ImageView spaceImage = rootView.findViewById(id);
      if (spaceImage == null) {
        break missingId;
      }

      // No null check is needed because this is rootView itself. id is left unchanged, and the
      // next lookup sets it again before any break, so the error message is unaffected.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.layout_deposit_tip;
      FrameLayout depositTipLayout = rootView.findViewById(id);
      if (depositTipLayout == null) {
        break missingId;
      }

      id = R.id.layoutPush;
      // findViewById's result is cast to QueueAnimLayout on assignment, so a view of another type
      // under layoutPush throws ClassCastException before the null check runs.
      QueueAnimLayout pushLayout = rootView.findViewById(id);
      if (pushLayout == null) {
        break missingId;
      }

      id = R.id.rlBanner;
      RecyclerView bannerList = rootView.findViewById(id);
      if (bannerList == null) {
        break missingId;
      }

      id = R.id.tvBannerCount;
      TextView bannerCountText = rootView.findViewById(id);
      if (bannerCountText == null) {
        break missingId;
      }

      id = R.id.tvPush;
      TextView pushText = rootView.findViewById(id);
      if (pushText == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as layout.
      return new AuctionSceneBannerBinding((ConstraintLayout) rootView, depositFreeTipImage,
          pushImage, spaceImage, layout, depositTipLayout, pushLayout, bannerList, bannerCountText,
          pushText);
    }
    // Example: if only rlBanner is missing, id holds R.id.rlBanner, and the message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

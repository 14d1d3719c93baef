/*
 * Holds typed references to the thirteen required child views of the user_item_home_seller_header
 * layout. Either inflate overload inflates that layout and passes the root to bind, which finds
 * the children in a fixed order and builds the binding through the private constructor. Each
 * lookup that fails stops the search at once and raises an exception naming the missing id.
 * Because of that, callers can use every public field without null checks.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class SellerHeaderBinding implements ViewBinding {
  /**
   * Layout root; bind casts the view it receives to ConstraintLayout, so the header layout must
   * keep a ConstraintLayout at its top.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView avatarBgImage;

  @NonNull
  public final ImageView locationIcon;

  /**
   * Found under R.id.layoutEnterpriseAuth and must be a LinearLayout, or the assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout enterpriseAuthLayout;

  /**
   * Found under R.id.layout_tag; it is a HorizontalScrollView, separate from the three tag
   * TextViews that follow.
   */
  @NonNull
  public final HorizontalScrollView tagScrollView;

  @NonNull
  public final TextView craftsTitleText;

  @NonNull
  public final TextView fansCountText;

  @NonNull
  public final TextView followCountText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView nameText;

  /**
   * tag1Text, tag2Text and tag3Text come from tv_tag1, tv_tag2 and tv_tag3 and are looked up in
   * that order, after nameText.
   */
  @NonNull
  public final TextView tag1Text;

  @NonNull
  public final TextView tag2Text;

  @NonNull
  public final TextView tag3Text;

  private SellerHeaderBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView avatarImage,
      @NonNull ImageView avatarBgImage, @NonNull ImageView locationIcon,
      @NonNull LinearLayout enterpriseAuthLayout, @NonNull HorizontalScrollView tagScrollView,
      @NonNull TextView craftsTitleText, @NonNull TextView fansCountText,
      @NonNull TextView followCountText, @NonNull TextView locationText,
      @NonNull TextView nameText, @NonNull TextView tag1Text, @NonNull TextView tag2Text,
      @NonNull TextView tag3Text) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.avatarBgImage = avatarBgImage;
    this.locationIcon = locationIcon;
    this.enterpriseAuthLayout = enterpriseAuthLayout;
    this.tagScrollView = tagScrollView;
    this.craftsTitleText = craftsTitleText;
    this.fansCountText = fansCountText;
    this.followCountText = followCountText;
    this.locationText = locationText;
    this.nameText = nameText;
    this.tag1Text = tag1Text;
    this.tag2Text = tag2Text;
    this.tag3Text = tag3Text;
  }

  /**
   * Returns the ConstraintLayout root widened to View, as ViewBinding requires.
   */
  @NonNull
  @Override
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Same as calling the three-argument overload with no parent and no attaching.
   */
  @NonNull
  public static SellerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the header root; with true,
    // inflate would return the parent and bind would search the wrong view. A null parent combined
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.user_item_home_seller_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerHeaderBinding bind(@NonNull View rootView) {
    // Updated just before each findViewById so that the failure path can report which view was not
    // found.
    int id;
    // A break from any check jumps past the return, straight to the throw below; only a complete
    // set of views reaches the constructor.
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivAvatarBg;
      ImageView avatarBgImage = rootView.findViewById(id);
      if (avatarBgImage == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView locationIcon = rootView.findViewById(id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.layoutEnterpriseAuth;
      LinearLayout enterpriseAuthLayout = rootView.findViewById(id);
      if (enterpriseAuthLayout == null) {
        break missingId;
      }

      id = R.id.layout_tag;
      HorizontalScrollView tagScrollView = rootView.findViewById(id);
      if (tagScrollView == null) {
        break missingId;
      }

      id = R.id.tvCraftsTitle;
      TextView craftsTitleText = rootView.findViewById(id);
      if (craftsTitleText == null) {
        break missingId;
      }

      id = R.id.tvFansCount;
      TextView fansCountText = rootView.findViewById(id);
      if (fansCountText == null) {
        break missingId;
      }

      id = R.id.tvFollowCount;
      TextView followCountText = rootView.findViewById(id);
      if (followCountText == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_tag1;
      TextView tag1Text = rootView.findViewById(id);
      if (tag1Text == null) {
        break missingId;
      }

      id = R.id.tv_tag2;
      TextView tag2Text = rootView.findViewById(id);
      if (tag2Text == null) {
        break missingId;
      }

      id = R.id.tv_tag3;
      TextView tag3Text = rootView.findViewById(id);
      if (tag3Text == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen children were found, so a missing child is
      // reported before a wrong root type would be.
      return new SellerHeaderBinding((ConstraintLayout) rootView, avatarImage, avatarBgImage,
          locationIcon, enterpriseAuthLayout, tagScrollView, craftsTitleText, fansCountText,
          followCountText, locationText, nameText, tag1Text, tag2Text, tag3Text);
    }
    // Example: if tv_tag2 is missing, id holds R.id.tv_tag2, tv_tag3 is never looked up, and the
    // exception message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

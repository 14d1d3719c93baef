/*
 * Binds the crafts include layout into final fields for a follow control, a cover image, a nested
 * craftsman ConstraintLayout and two texts. inflate builds the tree and passes it to bind. bind
 * checks the five ids in order and constructs the object only when all of them resolve. Otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionSceneCraftsBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so the control under btnFollow must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView followButton;

  @NonNull
  public final ImageView craftsCoverImage;

  /**
   * A nested ConstraintLayout found by id layoutCraftsMan; it is distinct from rootView unless the
   * root itself has that id.
   */
  @NonNull
  public final ConstraintLayout craftsmanLayout;

  @NonNull
  public final TextView craftsTitleText;

  @NonNull
  public final TextView craftsUsernameText;

  /**
   * Private, so construction goes through bind, which supplies only views that are non-null.
   */
  private AuctionSceneCraftsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView followButton, @NonNull ImageView craftsCoverImage,
      @NonNull ConstraintLayout craftsmanLayout, @NonNull TextView craftsTitleText,
      @NonNull TextView craftsUsernameText) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.craftsCoverImage = craftsCoverImage;
    this.craftsmanLayout = craftsmanLayout;
    this.craftsTitleText = craftsTitleText;
    this.craftsUsernameText = craftsUsernameText;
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
  public static AuctionSceneCraftsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSceneCraftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the flag is honoured by the addView below, which calls into
    // parent and so needs it to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.scene_fragment_auction_scene_crafts_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSceneCraftsBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups from btnFollow to tvCraftsUsername; each failure jumps straight to the throw,
    // with id set to the failing id.
    missingId: {
      id = R.id.btnFollow;
      TextView followButton = rootView.findViewById(id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.ivCraftsCover;
      ImageView craftsCoverImage = rootView.findViewById(id);
      if (craftsCoverImage == null) {
        break missingId;
      }

      id = R.id.layoutCraftsMan;
      ConstraintLayout craftsmanLayout = rootView.findViewById(id);
      if (craftsmanLayout == null) {
        break missingId;
      }

      id = R.id.tvCraftsTitle;
      TextView craftsTitleText = rootView.findViewById(id);
      if (craftsTitleText == null) {
        break missingId;
      }

      id = R.id.tvCraftsUsername;
      TextView craftsUsernameText = rootView.findViewById(id);
      if (craftsUsernameText == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new AuctionSceneCraftsBinding((ConstraintLayout) rootView, followButton,
          craftsCoverImage, craftsmanLayout, craftsTitleText, craftsUsernameText);
    }
    // Example: if ivCraftsCover and tvCraftsTitle are both absent, the message names only
    // ivCraftsCover, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

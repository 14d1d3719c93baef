/*
 * Wraps the scene_item_medal_enter layout: a ConstraintLayout root holding a nested medal block,
 * an image frame and image, three text views and a UserMedalNickNameView. Inflate builds the tree
 * and delegates to bind. bind resolves the seven children in a fixed sequence and throws, naming
 * the first one missing, so a returned holder has all seven.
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
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.uitoy.widget.UserMedalNickNameView;

public final class ItemMedalEnterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the id cl_medal. The root reached through getRoot, by contrast, is taken as
   * passed to bind without any id check.
   */
  @NonNull
  public final ConstraintLayout clMedal;

  @NonNull
  public final FrameLayout flMedalImg;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final TextView tvMedalName;

  @NonNull
  public final TextView tvOfferEnter;

  @NonNull
  public final TextView tvOfferName;

  /**
   * bind requires the view under user_nick_name to be a UserMedalNickNameView, or the assignment
   * there throws a ClassCastException.
   */
  @NonNull
  public final UserMedalNickNameView userNickName;

  private ItemMedalEnterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMedal, @NonNull FrameLayout flMedalImg,
      @NonNull ImageView ivMedal, @NonNull TextView tvMedalName, @NonNull TextView tvOfferEnter,
      @NonNull TextView tvOfferName, @NonNull UserMedalNickNameView userNickName) {
    this.rootView = rootView;
    this.clMedal = clMedal;
    this.flMedalImg = flMedalImg;
    this.ivMedal = ivMedal;
    this.tvMedalName = tvMedalName;
    this.tvOfferEnter = tvOfferEnter;
    this.tvOfferName = tvOfferName;
    this.userNickName = userNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedalEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedalEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. The attach, if asked for, is done by
    // addView below and fails with a NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.scene_item_medal_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedalEnterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so a single call reports only one
      // missing id.
      id = R.id.cl_medal;
      ConstraintLayout clMedal = rootView.findViewById(id);
      if (clMedal == null) {
        break missingId;
      }

      id = R.id.fl_medal_img;
      FrameLayout flMedalImg = rootView.findViewById(id);
      if (flMedalImg == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ImageView ivMedal = rootView.findViewById(id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.tv_medal_name;
      TextView tvMedalName = rootView.findViewById(id);
      if (tvMedalName == null) {
        break missingId;
      }

      id = R.id.tv_offer_enter;
      TextView tvOfferEnter = rootView.findViewById(id);
      if (tvOfferEnter == null) {
        break missingId;
      }

      id = R.id.tv_offer_name;
      TextView tvOfferName = rootView.findViewById(id);
      if (tvOfferName == null) {
        break missingId;
      }

      id = R.id.user_nick_name;
      UserMedalNickNameView userNickName = rootView.findViewById(id);
      if (userNickName == null) {
        break missingId;
      }

      return new ItemMedalEnterBinding((ConstraintLayout) rootView, clMedal, flMedalImg, ivMedal,
          tvMedalName, tvOfferEnter, tvOfferName, userNickName);
    }
    // For example, with cl_medal, fl_medal_img and iv_medal present but tv_medal_name absent, id
    // is R.id.tv_medal_name here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds sixteen views of the scene_dialog_fragment_lucky_bag layout, plus its ConstraintLayout
 * root, to final fields. inflate builds the tree and passes its root to bind, and bind may also be
 * called on a tree that already exists. bind checks every view, and a single missing id ends the
 * whole binding with a NullPointerException naming that id. A returned instance therefore never
 * has a null field. The private constructor sets the fields once, and they are never reassigned.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class LuckyBagDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button btnJoin;

  /**
   * container and containerUser are typed as plain View, so only View methods are available
   * without a cast; their concrete classes come from the layout.
   */
  @NonNull
  public final View container;

  @NonNull
  public final View containerUser;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivTitleLeft;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAwardName;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvJoinCondition;

  @NonNull
  public final TextView tvJoinTip;

  @NonNull
  public final TextView tvJoined;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private: bind is the only caller and passes only references that have already passed their
   * null checks.
   */
  private LuckyBagDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnJoin,
      @NonNull View container, @NonNull View containerUser, @NonNull ImageView ivClose,
      @NonNull ImageView ivCover, @NonNull ImageView ivTitleLeft, @NonNull ImageView ivTitleRight,
      @NonNull ImageView ivUserAvatar, @NonNull TextView tvAgreement, @NonNull TextView tvAwardName,
      @NonNull TextView tvCountdown, @NonNull TextView tvJoinCondition,
      @NonNull TextView tvJoinTip, @NonNull TextView tvJoined, @NonNull TextView tvTitle,
      @NonNull TextView tvUserName) {
    this.rootLayout = rootView;
    this.btnJoin = btnJoin;
    this.container = container;
    this.containerUser = containerUser;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivTitleLeft = ivTitleLeft;
    this.ivTitleRight = ivTitleRight;
    this.ivUserAvatar = ivUserAvatar;
    this.tvAgreement = tvAgreement;
    this.tvAwardName = tvAwardName;
    this.tvCountdown = tvCountdown;
    this.tvJoinCondition = tvJoinCondition;
    this.tvJoinTip = tvJoinTip;
    this.tvJoined = tvJoined;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the same object as getRootLayout; the ViewBinding interface only promises a View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * With no parent, the root is neither attached nor given LayoutParams from a container; the
   * caller attaches getRoot() later.
   */
  @NonNull
  public static LuckyBagDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckyBagDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value on the inflated root rather than on parent, and that root is
    // what bind must receive.
    View root = inflater.inflate(R.layout.scene_dialog_fragment_lucky_bag, parent, false);
    // A true flag requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole tree under rootView, rootView included, so each view may be
   * nested at any depth.
   */
  @NonNull
  public static LuckyBagDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The first failing lookup in this order is the one reported; for example, if iv_close and
      // tv_title are both absent, the message names iv_close.
      id = R.id.btn_join;
      Button btnJoin = rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.container;
      View container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_user;
      View containerUser = rootView.findViewById(id);
      if (containerUser == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_title_left;
      ImageView ivTitleLeft = rootView.findViewById(id);
      if (ivTitleLeft == null) {
        break missingId;
      }

      id = R.id.iv_title_right;
      ImageView ivTitleRight = rootView.findViewById(id);
      if (ivTitleRight == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = rootView.findViewById(id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_award_name;
      TextView tvAwardName = rootView.findViewById(id);
      if (tvAwardName == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_join_condition;
      TextView tvJoinCondition = rootView.findViewById(id);
      if (tvJoinCondition == null) {
        break missingId;
      }

      id = R.id.tv_join_tip;
      TextView tvJoinTip = rootView.findViewById(id);
      if (tvJoinTip == null) {
        break missingId;
      }

      id = R.id.tv_joined;
      TextView tvJoined = rootView.findViewById(id);
      if (tvJoined == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all the lookups, so a root of another type passes
      // every check and then throws ClassCastException.
      return new LuckyBagDialogBinding((ConstraintLayout) rootView, btnJoin, container,
          containerUser, ivClose, ivCover, ivTitleLeft, ivTitleRight, ivUserAvatar, tvAgreement,
          tvAwardName, tvCountdown, tvJoinCondition, tvJoinTip, tvJoined, tvTitle, tvUserName);
    }
    // getResourceName gives the package:type/entry name of the failing id; it throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the scene_dialog_fragment_receive_pre_order layout, whose root is a
 * LinearLayout, to final fields. inflate builds the tree and passes its root to bind. bind looks
 * up each child by id and returns an instance only when all eighteen are found; otherwise it
 * throws a NullPointerException naming the first missing id. The root is stored twice, as
 * rootLayout and as the public layoutRoot field, so both refer to one object. The private
 * constructor sets each field once.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ReceivePreOrderDialogBinding implements ViewBinding {
  /**
   * The same object as layoutRoot; getRoot and getRootLayout both return it.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivChooseAddress;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  /**
   * layoutAddress and layoutGoodsInfo are held as RelativeLayout, so callers can change their
   * children or layout without a cast.
   */
  @NonNull
  public final RelativeLayout layoutAddress;

  /**
   * Not looked up by id: bind assigns the root view here, so this field equals getRootLayout().
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutGoodsInfo;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvEmptyAddress;

  @NonNull
  public final TextView tvFreeRefund;

  @NonNull
  public final TextView tvItemType;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Private; bind is the only caller and passes only references that have already been checked
   * against null.
   */
  private ReceivePreOrderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etComment, @NonNull ImageView ivChooseAddress, @NonNull ImageView ivClose,
      @NonNull ImageView ivCover, @NonNull RelativeLayout layoutAddress,
      @NonNull LinearLayout layoutRoot, @NonNull RelativeLayout layoutGoodsInfo,
      @NonNull TextView tvAddress, @NonNull TextView tvAmount, @NonNull TextView tvBuy,
      @NonNull TextView tvCountdown, @NonNull TextView tvEmptyAddress,
      @NonNull TextView tvFreeRefund, @NonNull TextView tvItemType, @NonNull TextView tvPhone,
      @NonNull TextView tvPrice, @NonNull TextView tvReceiverName, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalPrice) {
    this.rootLayout = rootView;
    this.etComment = etComment;
    this.ivChooseAddress = ivChooseAddress;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.layoutAddress = layoutAddress;
    this.layoutRoot = layoutRoot;
    this.layoutGoodsInfo = layoutGoodsInfo;
    this.tvAddress = tvAddress;
    this.tvAmount = tvAmount;
    this.tvBuy = tvBuy;
    this.tvCountdown = tvCountdown;
    this.tvEmptyAddress = tvEmptyAddress;
    this.tvFreeRefund = tvFreeRefund;
    this.tvItemType = tvItemType;
    this.tvPhone = tvPhone;
    this.tvPrice = tvPrice;
    this.tvReceiverName = tvReceiverName;
    this.tvTitle = tvTitle;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * With a null parent, the root's layout_ attributes have nothing to build LayoutParams from, and
   * the view is left detached for the caller to add.
   */
  @NonNull
  public static ReceivePreOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivePreOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root on the inflated layout; with true LayoutInflater would return parent, and
    // bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.scene_dialog_fragment_receive_pre_order, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, so the first missing id in that order is reported; for example,
   * with both tvPhone and tvTitle absent, the message names tvPhone.
   */
  @NonNull
  public static ReceivePreOrderDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ivChooseAddress;
      ImageView ivChooseAddress = rootView.findViewById(id);
      if (ivChooseAddress == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutAddress;
      RelativeLayout layoutAddress = rootView.findViewById(id);
      if (layoutAddress == null) {
        break missingId;
      }

      // The root cast sits between lookups: a root that is not a LinearLayout passes the first
      // five checks and then throws ClassCastException here instead of a missing-view error.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.layoutGoodsInfo;
      RelativeLayout layoutGoodsInfo = rootView.findViewById(id);
      if (layoutGoodsInfo == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvEmptyAddress;
      TextView tvEmptyAddress = rootView.findViewById(id);
      if (tvEmptyAddress == null) {
        break missingId;
      }

      id = R.id.tvFreeRefund;
      TextView tvFreeRefund = rootView.findViewById(id);
      if (tvFreeRefund == null) {
        break missingId;
      }

      id = R.id.tvItemType;
      TextView tvItemType = rootView.findViewById(id);
      if (tvItemType == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvReceiverName;
      TextView tvReceiverName = rootView.findViewById(id);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = rootView.findViewById(id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // This cast of rootView repeats the one that produced layoutRoot, so rootLayout and
      // layoutRoot hold the same reference.
      return new ReceivePreOrderDialogBinding((LinearLayout) rootView, etComment, ivChooseAddress,
          ivClose, ivCover, layoutAddress, layoutRoot, layoutGoodsInfo, tvAddress, tvAmount, tvBuy,
          tvCountdown, tvEmptyAddress, tvFreeRefund, tvItemType, tvPhone, tvPrice, tvReceiverName,
          tvTitle, tvTotalPrice);
    }
    // getResourceName gives the package:type/entry name of the id that failed; an id unknown to
    // these resources makes it throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to twenty views of the scene_dialog_fragment_create_pre_order layout,
 * plus its ConstraintLayout root, so callers reach them through fields instead of repeated
 * lookups. A caller gets an instance in one of two ways: inflate builds the view tree and hands
 * its root to bind, or bind is called directly on a tree that already exists. bind looks up every
 * view by id in a fixed order and either returns a fully populated instance or throws. A returned
 * binding therefore never holds a null field. All fields are final and are set once in the private
 * constructor, which only bind calls.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class CreatePreOrderDialogBinding implements ViewBinding {
  /**
   * The root of the bound tree: the same object that was passed to bind, cast to ConstraintLayout,
   * and returned by both getRoot and getRootLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final EditText etQuantity;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references in the layout,
   * so changing this one field shows or hides several views together.
   */
  @NonNull
  public final Group groupLoading;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ProgressBar progressStatus;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFreeRefund;

  @NonNull
  public final TextView tvGoodsType;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvReduce;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewLoading;

  private CreatePreOrderDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etQuantity, @NonNull Group groupLoading, @NonNull ImageView ivCover,
      @NonNull ProgressBar progressStatus, @NonNull RecyclerView recyclerView,
      @NonNull Space space, @NonNull TextView tvAdd, @NonNull TextView tvEmpty,
      @NonNull TextView tvFreeRefund, @NonNull TextView tvGoodsType, @NonNull TextView tvInvite,
      @NonNull TextView tvPrice, @NonNull TextView tvReduce, @NonNull TextView tvStock,
      @NonNull TextView tvSum, @NonNull TextView tvTitle, @NonNull TextView tvTotalPrice,
      @NonNull View viewBackground, @NonNull View viewBottom, @NonNull View viewLoading) {
    this.rootLayout = rootView;
    this.etQuantity = etQuantity;
    this.groupLoading = groupLoading;
    this.ivCover = ivCover;
    this.progressStatus = progressStatus;
    this.recyclerView = recyclerView;
    this.space = space;
    this.tvAdd = tvAdd;
    this.tvEmpty = tvEmpty;
    this.tvFreeRefund = tvFreeRefund;
    this.tvGoodsType = tvGoodsType;
    this.tvInvite = tvInvite;
    this.tvPrice = tvPrice;
    this.tvReduce = tvReduce;
    this.tvStock = tvStock;
    this.tvSum = tvSum;
    this.tvTitle = tvTitle;
    this.tvTotalPrice = tvTotalPrice;
    this.viewBackground = viewBackground;
    this.viewBottom = viewBottom;
    this.viewLoading = viewLoading;
  }

  /**
   * Meets the ViewBinding contract by delegating to getRootLayout, so both return the same object;
   * the typed getter spares callers a cast when they need ConstraintLayout methods.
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
   * With no parent, the root's layout_ attributes have no container to build LayoutParams from,
   * and the view stays detached until the caller adds getRoot() to a hierarchy.
   */
  @NonNull
  public static CreatePreOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatePreOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below keeps root on the inflated layout; with true
    // LayoutInflater returns the parent instead, and bind would then search and cast the wrong
    // view. The parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.scene_dialog_fragment_create_pre_order, parent, false);
    // A true flag needs a non-null parent; with a null parent addView is called on null and throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout containing all twenty ids; findViewById
   * searches the root and all its descendants, so a view may sit at any depth. A root of another
   * type passes every lookup and then fails the cast at the return with ClassCastException.
   */
  @NonNull
  public static CreatePreOrderDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the first
      // one in this sequence; for example, if both etQuantity and tvAdd are absent, the message
      // reports etQuantity.
      id = R.id.etQuantity;
      EditText etQuantity = rootView.findViewById(id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.groupLoading;
      Group groupLoading = rootView.findViewById(id);
      if (groupLoading == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.progressStatus;
      ProgressBar progressStatus = rootView.findViewById(id);
      if (progressStatus == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFreeRefund;
      TextView tvFreeRefund = rootView.findViewById(id);
      if (tvFreeRefund == null) {
        break missingId;
      }

      id = R.id.tvGoodsType;
      TextView tvGoodsType = rootView.findViewById(id);
      if (tvGoodsType == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvReduce;
      TextView tvReduce = rootView.findViewById(id);
      if (tvReduce == null) {
        break missingId;
      }

      id = R.id.tvStock;
      TextView tvStock = rootView.findViewById(id);
      if (tvStock == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = rootView.findViewById(id);
      if (tvSum == null) {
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

      id = R.id.viewBackground;
      View viewBackground = rootView.findViewById(id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      View viewLoading = rootView.findViewById(id);
      if (viewLoading == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so the constructor receives no
      // null argument.
      return new CreatePreOrderDialogBinding((ConstraintLayout) rootView, etQuantity, groupLoading,
          ivCover, progressStatus, recyclerView, space, tvAdd, tvEmpty, tvFreeRefund, tvGoodsType,
          tvInvite, tvPrice, tvReduce, tvStock, tvSum, tvTitle, tvTotalPrice, viewBackground,
          viewBottom, viewLoading);
    }
    // Turns the numeric id into its package:type/entry resource name for a readable message;
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // There is no partial binding to fall back on, so a layout that does not match the fields ends
    // binding here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

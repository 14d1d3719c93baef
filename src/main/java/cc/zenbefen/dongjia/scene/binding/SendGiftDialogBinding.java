/*
 * Binds the scene_dialog_send_gift layout, a ConstraintLayout root, to nine typed fields covering
 * image views, two nested ConstraintLayouts, two RecyclerViews and two text views. Either inflate
 * overload inflates the layout, attaches it only on request, and hands the root to bind. bind
 * fetches each child by id in turn and builds the binding only if all nine are present; otherwise
 * it throws NullPointerException carrying the resource name of the first id not found.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class SendGiftDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivArrow;

  public final ImageView ivPoint;

  public final ImageView ivProgress;

  /**
   * Despite its layout prefix, this field holds a RecyclerView, because that is the type bind
   * casts the lookup result to.
   */
  public final RecyclerView layoutButtons;

  public final ConstraintLayout layoutDialog;

  public final ConstraintLayout layoutHeader;

  public final RecyclerView recycleView;

  public final TextView tvError;

  public final AppCompatTextView tvPoint;

  /**
   * Parameters are matched by position, not by name. layoutButtons and recycleView share the
   * RecyclerView type, and layoutDialog and layoutHeader share ConstraintLayout, so reordering
   * either pair compiles silently.
   */
  private SendGiftDialogBinding(ConstraintLayout rootView, ImageView ivArrow,
      ImageView ivPoint, ImageView ivProgress,
      RecyclerView layoutButtons, ConstraintLayout layoutDialog,
      ConstraintLayout layoutHeader, RecyclerView recycleView,
      TextView tvError, AppCompatTextView tvPoint) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivPoint = ivPoint;
    this.ivProgress = ivProgress;
    this.layoutButtons = layoutButtons;
    this.layoutDialog = layoutDialog;
    this.layoutHeader = layoutHeader;
    this.recycleView = recycleView;
    this.tvError = tvError;
    this.tvPoint = tvPoint;
  }

  @Override
  public View getRoot() {
    return getRootView();
  }

  /**
   * Narrower-typed twin of getRoot, returning the stored ConstraintLayout.
   */
  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static SendGiftDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is passed to the inflater as false so that the return value is the dialog's root, not
   * parent. The optional addView then attaches it, and attachToParent true with a null parent
   * fails at that call.
   */
  public static SendGiftDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_dialog_send_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SendGiftDialogBinding bind(View rootView) {
    int id;
    // Each step records the id before its lookup, so the code after this block always knows which
    // view was missing. ivArrow is checked first and tvPoint last.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivPoint;
      ImageView ivPoint = (ImageView) rootView.findViewById(id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.ivProgress;
      ImageView ivProgress = (ImageView) rootView.findViewById(id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      RecyclerView layoutButtons = (RecyclerView) rootView.findViewById(id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutDialog;
      ConstraintLayout layoutDialog = (ConstraintLayout) rootView.findViewById(id);
      if (layoutDialog == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = (ConstraintLayout) rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = (RecyclerView) rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      // This cast needs the view under tvPoint to be an AppCompatTextView or a subclass. Any other
      // non-null class throws ClassCastException rather than taking the missing-id path.
      AppCompatTextView tvPoint = (AppCompatTextView) rootView.findViewById(id);
      if (tvPoint == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new SendGiftDialogBinding((ConstraintLayout) rootView, ivArrow, ivPoint, ivProgress,
          layoutButtons, layoutDialog, layoutHeader, recycleView, tvError, tvPoint);
    }
    // For example, if layoutHeader is absent, the block exits with id equal to R.id.layoutHeader,
    // and that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

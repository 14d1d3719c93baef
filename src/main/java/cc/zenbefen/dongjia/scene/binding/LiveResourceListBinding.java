/*
 * Binds the views of the scene_dialog_fragment_live_resource_list layout to final fields.
 * viewBackground is looked up without a check and may be null, while a failed lookup for any other
 * view aborts bind with a NullPointerException. The root is stored twice, as rootLayout and as the
 * public layout field. inflate builds the tree and hands its root to bind.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class LiveResourceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Not a child view: bind assigns the root itself here, so layout and getRootLayout() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivCart;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The only field that may be null; callers must check it before use.
   */
  @Nullable
  public final View viewBackground;

  @NonNull
  public final View viewCartDot;

  @NonNull
  public final View viewSpace;

  private LiveResourceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull Guideline guideline, @NonNull ImageView ivCart,
      @NonNull RecyclerView recyclerView, @Nullable View viewBackground,
      @NonNull View viewCartDot, @NonNull View viewSpace) {
    this.rootLayout = rootView;
    this.layout = layout;
    this.guideline = guideline;
    this.ivCart = ivCart;
    this.recyclerView = recyclerView;
    this.viewBackground = viewBackground;
    this.viewCartDot = viewCartDot;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LiveResourceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveResourceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, root is the inflated layout itself rather than parent. A true
    // flag with a null parent makes addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.scene_dialog_fragment_live_resource_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveResourceListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails at once
      // with ClassCastException rather than with a missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivCart;
      ImageView ivCart = rootView.findViewById(id);
      if (ivCart == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Optional view: may be absent from some layout variants.
      View viewBackground = rootView.findViewById(R.id.viewBackground);

      // Until this line id still holds R.id.recyclerView; that is harmless because the
      // viewBackground lookup above never breaks out of the block.
      id = R.id.viewCartDot;
      View viewCartDot = rootView.findViewById(id);
      if (viewCartDot == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      return new LiveResourceListBinding((ConstraintLayout) rootView, layout, guideline, ivCart,
          recyclerView, viewBackground, viewCartDot, viewSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

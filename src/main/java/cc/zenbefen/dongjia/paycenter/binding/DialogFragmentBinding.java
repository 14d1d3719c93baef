/*
 * Typed view holder for the paycenter_dialog_fragment layout: a ConstraintLayout root with ten
 * bound children, including the close and pay views, price, prompt and title texts, a FrameLayout
 * with a ProgressBar, and a RecyclerView. inflate creates the tree from the layout resource,
 * optionally attaches it to a parent, then passes it to bind. bind looks up each child by id and
 * either returns a fully filled instance or throws naming the first missing id. All fields are
 * final and set once, so each binding stays tied to the one view tree it was made from.
 */
package cc.zenbefen.dongjia.paycenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.paycenter.R;

public final class DialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayoutCompat layoutPayContainer;

  @NonNull
  public final FrameLayout layoutStatus;

  @NonNull
  public final ProgressBar progressStatus;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnPay, @NonNull ConstraintLayout container,
      @NonNull LinearLayoutCompat layoutPayContainer, @NonNull FrameLayout layoutStatus,
      @NonNull ProgressBar progressStatus, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvPrice, @NonNull TextView tvPrompt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPay = btnPay;
    this.container = container;
    this.layoutPayContainer = layoutPayContainer;
    this.layoutStatus = layoutStatus;
    this.progressStatus = progressStatus;
    this.recyclerView = recyclerView;
    this.tvPrice = tvPrice;
    this.tvPrompt = tvPrompt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent, so the root gets no layout params from a container and
   * is not attached anywhere.
   */
  @NonNull
  public static DialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here so that attaching happens only in the step
    // below; that step calls addView on parent directly, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.paycenter_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id in id; the first null result breaks out of this labelled
    // block with id still naming that view, so the single error path after the block serves every
    // field.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPay;
      TextView btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layoutPayContainer;
      LinearLayoutCompat layoutPayContainer = rootView.findViewById(id);
      if (layoutPayContainer == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      FrameLayout layoutStatus = rootView.findViewById(id);
      if (layoutStatus == null) {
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

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = rootView.findViewById(id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast requires the layout's top element
      // to be a ConstraintLayout.
      return new DialogFragmentBinding((ConstraintLayout) rootView, btnClose, btnPay, container,
          layoutPayContainer, layoutStatus, progressStatus, recyclerView, tvPrice, tvPrompt,
          tvTitle);
    }
    // getResourceName turns the failing numeric id into its resource name, e.g. a missing tvPrice
    // gives a message ending in the resource name of R.id.tvPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

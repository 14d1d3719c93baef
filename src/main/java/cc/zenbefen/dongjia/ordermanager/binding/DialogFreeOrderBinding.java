/*
 * Binds the view tree of the order_dialog_free_order layout under a constraint layout root. It
 * exposes two buttons, two image views, two inner constraint layouts and one text view. inflate
 * builds the tree from the layout, optionally attaches it, and passes it to bind. bind can also be
 * used on a tree inflated elsewhere; it checks seven ids in a fixed order and creates the instance
 * only when all of them are found.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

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

import cc.zenbefen.dongjia.ordermanager.R;

public final class DialogFreeOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button complete;

  @NonNull
  public final Button going;

  @NonNull
  public final ImageView completeIcon;

  @NonNull
  public final ImageView goingIcon;

  @NonNull
  public final ConstraintLayout completeLayout;

  @NonNull
  public final ConstraintLayout goingLayout;

  @NonNull
  public final TextView goingText;

  private DialogFreeOrderBinding(@NonNull ConstraintLayout rootView, @NonNull Button complete,
      @NonNull Button going, @NonNull ImageView completeIcon, @NonNull ImageView goingIcon,
      @NonNull ConstraintLayout completeLayout, @NonNull ConstraintLayout goingLayout,
      @NonNull TextView goingText) {
    this.rootView = rootView;
    this.complete = complete;
    this.going = going;
    this.completeIcon = completeIcon;
    this.goingIcon = goingIcon;
    this.completeLayout = completeLayout;
    this.goingLayout = goingLayout;
    this.goingText = goingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout parameters from any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the root's layout
    // parameters. The explicit addView that follows needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.order_dialog_free_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeOrderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btnComplete;
      Button complete = rootView.findViewById(id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.btnGoing;
      Button going = rootView.findViewById(id);
      if (going == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ImageView completeIcon = rootView.findViewById(id);
      if (completeIcon == null) {
        break missingId;
      }

      id = R.id.ivGoing;
      ImageView goingIcon = rootView.findViewById(id);
      if (goingIcon == null) {
        break missingId;
      }

      id = R.id.layoutComplete;
      ConstraintLayout completeLayout = rootView.findViewById(id);
      if (completeLayout == null) {
        break missingId;
      }

      id = R.id.layoutGoing;
      ConstraintLayout goingLayout = rootView.findViewById(id);
      if (goingLayout == null) {
        break missingId;
      }

      id = R.id.tvGoing;
      TextView goingText = rootView.findViewById(id);
      if (goingText == null) {
        break missingId;
      }

      return new DialogFreeOrderBinding((ConstraintLayout) rootView, complete, going, completeIcon,
          goingIcon, completeLayout, goingLayout, goingText);
    }
    // This point is reached only through a break, with id holding the first absent view's id. For
    // example, if btnComplete exists but btnGoing does not, the message ends with the resource
    // name of btnGoing and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

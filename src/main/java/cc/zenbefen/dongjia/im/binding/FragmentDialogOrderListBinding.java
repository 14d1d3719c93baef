/*
 * Binds im_fragment_dialog_order_list, a ConstraintLayout root with a title row, a close control,
 * a title text and a RecyclerView. inflate creates the tree and passes its root to bind. bind
 * resolves the four children in order, stops at the first missing one and throws with that id's
 * resource name.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class FragmentDialogOrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as TextView rather than Button. The layout must declare a TextView or subclass for
   * bind's assignment to succeed.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * Backed by id title_dialog, and the field name is that id in camel case. Renaming the id in the
   * layout changes the R.id constant that bind uses.
   */
  @NonNull
  public final TextView titleDialog;

  private FragmentDialogOrderListBinding(@NonNull ConstraintLayout root, @NonNull TextView btnClose,
      @NonNull LinearLayout layoutTitle, @NonNull RecyclerView recycleView,
      @NonNull TextView titleDialog) {
    this.root = root;
    this.btnClose = btnClose;
    this.layoutTitle = layoutTitle;
    this.recycleView = recycleView;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDialogOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the ConstraintLayout itself, so bind can cast
    // it. The parent still provides layout params.
    View root = inflater.inflate(R.layout.im_fragment_dialog_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogOrderListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // The only snake_case id here; the other three ids match their field names exactly.
      id = R.id.title_dialog;
      TextView titleDialog = rootView.findViewById(id);
      if (titleDialog == null) {
        break missingId;
      }

      return new FragmentDialogOrderListBinding((ConstraintLayout) rootView, btnClose, layoutTitle,
          recycleView, titleDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

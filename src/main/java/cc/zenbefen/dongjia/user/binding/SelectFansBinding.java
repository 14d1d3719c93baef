/*
 * Binds the R.layout.user_activity_select_fans layout, a ConstraintLayout root with a Button, a
 * nested ConstraintLayout, a RecyclerView, a toolbar ConstraintLayout and two TextViews. inflate
 * creates the layout and hands its root to bind, which looks up the six children in order. The
 * binding is constructed only if all are present; otherwise bind throws with the first missing
 * id's resource name.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class SelectFansBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final Button btnNextStep;

  public final ConstraintLayout clNextStep;

  /**
   * Filled from the id recyclerview in all lower case, so renaming that id in the layout must be
   * matched in bind, not by this field's name.
   */
  public final RecyclerView recyclerView;

  public final ConstraintLayout toolbar;

  public final TextView tvSelectAll;

  public final TextView tvSelectedCounts;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  private SelectFansBinding(ConstraintLayout root, Button btnNextStep, ConstraintLayout clNextStep,
      RecyclerView recyclerView, ConstraintLayout toolbar, TextView tvSelectAll,
      TextView tvSelectedCounts) {
    this.root = root;
    this.btnNextStep = btnNextStep;
    this.clNextStep = clNextStep;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectedCounts = tvSelectedCounts;
  }

  public ConstraintLayout getRootLayout() {
    return root;
  }

  public static SelectFansBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectFansBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of parent, which bind
    // requires; the attach, if requested, happens through addView.
    final View root = inflater.inflate(R.layout.user_activity_select_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectFansBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.btn_next_step;
      Button btnNextStep = view.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.cl_next_step;
      ConstraintLayout clNextStep = view.findViewById(id);
      if (clNextStep == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = view.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = view.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = view.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_selected_counts;
      TextView tvSelectedCounts = view.findViewById(id);
      if (tvSelectedCounts == null) {
        break missingId;
      }

      // The cast means bind accepts only a ConstraintLayout root; all six children are known
      // non-null here.
      return new SelectFansBinding((ConstraintLayout) view, btnNextStep, clNextStep, recyclerView, toolbar, tvSelectAll, tvSelectedCounts);
    }
    String missingId = view.getResources().getResourceName(id);
    // Thrown for the first absent id only, for example tv_select_all when the four earlier ids
    // were found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

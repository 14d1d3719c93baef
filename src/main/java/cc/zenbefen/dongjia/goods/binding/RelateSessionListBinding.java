/*
 * Binds the related-session list screen: a toolbar with a back button and title, a
 * SwipeRefreshLayout and RecyclerView for the list, and a button area with a submit TextView.
 * inflate produces the screen and forwards its root to bind. bind finds all seven views in a fixed
 * order. A binding exists only if every lookup succeeds; otherwise the first missing id is named
 * in a NullPointerException.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class RelateSessionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  /**
   * The back button is typed as AppCompatImageButton, so the element with this id must be that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  @NonNull
  public final ConstraintLayout layoutButtons;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * refreshLayout and recyclerView are separate fields; bind checks only that each id exists
   * anywhere under the root, not how they are nested.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * toolbar is a ConstraintLayout child of the root, distinct from the root ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private RelateSessionListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSubmit,
      @NonNull AppCompatImageButton btnToolbarBack, @NonNull ConstraintLayout layoutButtons,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btnToolbarBack = btnToolbarBack;
    this.layoutButtons = layoutButtons;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelateSessionListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the screen unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelateSessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the screen's own root, which is what bind and the
    // ConstraintLayout cast expect.
    View root = inflater.inflate(R.layout.goods_fragment_relate_session_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelateSessionListBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // A missing view jumps out of this block with id set to that view's id. For example, if
    // recyclerView is absent, the three earlier lookups pass and the last three never run.
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      ConstraintLayout layoutButtons = rootView.findViewById(id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast is the only type check on the root itself.
      return new RelateSessionListBinding((ConstraintLayout) rootView, btnSubmit, btnToolbarBack,
          layoutButtons, recyclerView, refreshLayout, toolbar, tvToolbarTitle);
    }
    // The resource name makes the exception name the id, not an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

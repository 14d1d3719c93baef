/*
 * Gives typed field access to the views of the im_fragment_recent_contact layout. inflate builds
 * the tree and hands its root to bind. bind resolves each child by id in a fixed order and wraps
 * the networkError child in an ImIncludeNetworkErrorHintBinding. It builds the instance only when
 * every lookup succeeds and throws otherwise, naming the first missing id. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class RecentContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  /**
   * A nested binding built by ImIncludeNetworkErrorHintBinding.bind from the view under
   * R.id.networkError, not that view itself.
   */
  @NonNull
  public final ImIncludeNetworkErrorHintBinding networkError;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * A plain ConstraintLayout, not a nested binding. The back button and title are bound
   * separately, as direct lookups on the root.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private RecentContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnToolbarBack,
      @NonNull ImIncludeNetworkErrorHintBinding networkError,
      @NonNull RecyclerView recyclerView, @NonNull StatusLayout statusLayout,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnToolbarBack = btnToolbarBack;
    this.networkError = networkError;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params without attaching the
    // root. The addView below attaches only on request, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.im_fragment_recent_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.networkError;
      View networkError = rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }
      // Made before the remaining lookups, so anything thrown by the nested bind surfaces first
      // even if recyclerView or a later view is absent.
      ImIncludeNetworkErrorHintBinding binding_networkError = ImIncludeNetworkErrorHintBinding.bind(networkError);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The assignment throws ClassCastException if the view under R.id.toolbar is not a
      // ConstraintLayout.
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new RecentContactBinding((ConstraintLayout) rootView, btnToolbarBack,
          binding_networkError, recyclerView, statusLayout, toolbar, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the goods_publish_session_date_fragment layout: a ConstraintLayout root with eight
 * required children. These include a Barrier, an AppCompatImageButton, a toolbar ConstraintLayout,
 * two RecyclerViews (recycleViewLeft and recycleViewRight) and three TextViews. inflate builds the
 * tree detached, attaches it on request and passes it to bind. bind resolves every child in one
 * pass and either returns a complete holder or throws, naming the first missing id.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class SessionDateFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  /**
   * A Barrier only positions other constraints and draws nothing, yet bind still requires it;
   * removing it from the layout makes bind throw.
   */
  public final Barrier barrier;

  public final TextView btnSubmit;

  public final AppCompatImageButton btnToolbarBack;

  /**
   * Field and id spell recycleView, not recyclerView; the ids in the layout must keep this
   * spelling for bind to find them.
   */
  public final RecyclerView recycleViewLeft;

  public final RecyclerView recycleViewRight;

  /**
   * Here toolbar is a ConstraintLayout, so the view under R.id.toolbar in this layout must be one,
   * while ActivityEvaluationBinding types the same id as plain View.
   */
  public final ConstraintLayout toolbar;

  public final TextView tvHint;

  public final TextView tvToolbarTitle;

  private SessionDateFragmentBinding(ConstraintLayout rootLayout, Barrier barrier,
      TextView btnSubmit, AppCompatImageButton btnToolbarBack, RecyclerView recycleViewLeft,
      RecyclerView recycleViewRight, ConstraintLayout toolbar, TextView tvHint,
      TextView tvToolbarTitle) {
    this.rootLayout = rootLayout;
    this.barrier = barrier;
    this.btnSubmit = btnSubmit;
    this.btnToolbarBack = btnToolbarBack;
    this.recycleViewLeft = recycleViewLeft;
    this.recycleViewRight = recycleViewRight;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SessionDateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionDateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; addView then attaches the root on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.goods_publish_session_date_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionDateFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still set.
    int id;
    // Order of checks: barrier, btnSubmit, btnToolbarBack, recycleViewLeft, recycleViewRight,
    // toolbar, tvHint, tvToolbarTitle. If barrier and tvHint are both absent, the message names
    // barrier.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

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

      id = R.id.recycleViewLeft;
      RecyclerView recycleViewLeft = rootView.findViewById(id);
      if (recycleViewLeft == null) {
        break missingId;
      }

      id = R.id.recycleViewRight;
      RecyclerView recycleViewRight = rootView.findViewById(id);
      if (recycleViewRight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // All eight references are non-null here, so the holder cannot exist with a missing child.
      return new SessionDateFragmentBinding((ConstraintLayout) rootView, barrier, btnSubmit,
          btnToolbarBack, recycleViewLeft, recycleViewRight, toolbar, tvHint, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

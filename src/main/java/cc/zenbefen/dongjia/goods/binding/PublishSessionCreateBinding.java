/*
 * Binds goods_fragment_publish_session_create, with fourteen required views under a
 * ConstraintLayout root: several TextViews, a TextInputEditText for the title, a RecyclerView for
 * covers, two LinearLayoutCompat sections, a StatusLayout and toolbar parts. inflate produces the
 * tree and hands it to bind. bind walks the fourteen ids in a fixed order, stops at the first
 * missing one, and otherwise builds the holder in one constructor call.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.material.textfield.TextInputEditText;

public final class PublishSessionCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnChooseCategory;

  @NonNull
  public final TextView btnMulti;

  @NonNull
  public final TextView btnSingle;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  @NonNull
  public final RecyclerView coverRecycleView;

  @NonNull
  public final TextInputEditText edtTitle;

  @NonNull
  public final LinearLayoutCompat layoutCover;

  @NonNull
  public final LinearLayoutCompat layoutDeposits;

  /**
   * bind only requires that the view with id layoutStatus be a StatusLayout; nothing here touches
   * its behaviour.
   */
  @NonNull
  public final StatusLayout layoutStatus;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvChooseCategory;

  @NonNull
  public final TextView tvDepositHint;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * The constructor takes one parameter per field in lookup order, and only bind calls it, after
   * all fourteen lookups succeed.
   */
  private PublishSessionCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnChooseCategory, @NonNull TextView btnMulti, @NonNull TextView btnSingle,
      @NonNull TextView btnSubmit, @NonNull AppCompatImageButton btnToolbarBack,
      @NonNull RecyclerView coverRecycleView, @NonNull TextInputEditText edtTitle,
      @NonNull LinearLayoutCompat layoutCover, @NonNull LinearLayoutCompat layoutDeposits,
      @NonNull StatusLayout layoutStatus, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvChooseCategory, @NonNull TextView tvDepositHint,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnChooseCategory = btnChooseCategory;
    this.btnMulti = btnMulti;
    this.btnSingle = btnSingle;
    this.btnSubmit = btnSubmit;
    this.btnToolbarBack = btnToolbarBack;
    this.coverRecycleView = coverRecycleView;
    this.edtTitle = edtTitle;
    this.layoutCover = layoutCover;
    this.layoutDeposits = layoutDeposits;
    this.layoutStatus = layoutStatus;
    this.toolbar = toolbar;
    this.tvChooseCategory = tvChooseCategory;
    this.tvDepositHint = tvDepositHint;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishSessionCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishSessionCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params built by parent,
    // whether or not attachToParent later adds it.
    View root = inflater.inflate(R.layout.goods_fragment_publish_session_create, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishSessionCreateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if btnSingle is missing, btnChooseCategory and btnMulti are found, id becomes
    // R.id.btnSingle, and the break skips the remaining eleven lookups, so the exception names
    // btnSingle.
    missingId: {
      id = R.id.btnChooseCategory;
      TextView btnChooseCategory = (TextView) rootView.findViewById(id);
      if (btnChooseCategory == null) {
        break missingId;
      }

      id = R.id.btnMulti;
      TextView btnMulti = (TextView) rootView.findViewById(id);
      if (btnMulti == null) {
        break missingId;
      }

      id = R.id.btnSingle;
      TextView btnSingle = (TextView) rootView.findViewById(id);
      if (btnSingle == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = (AppCompatImageButton) rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      // The id and the field are both spelled coverRecycleView, so the layout must use that exact
      // id.
      id = R.id.coverRecycleView;
      RecyclerView coverRecycleView = (RecyclerView) rootView.findViewById(id);
      if (coverRecycleView == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      // A TextInputEditText field means the element with id edtTitle must be that Material class
      // or a subclass; a plain EditText throws ClassCastException instead of the missing-view
      // error.
      TextInputEditText edtTitle = (TextInputEditText) rootView.findViewById(id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.layoutCover;
      LinearLayoutCompat layoutCover = (LinearLayoutCompat) rootView.findViewById(id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.layoutDeposits;
      LinearLayoutCompat layoutDeposits = (LinearLayoutCompat) rootView.findViewById(id);
      if (layoutDeposits == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      // The same rule holds for StatusLayout: the view must be that widgets class, or the cast
      // fails before the null check runs.
      StatusLayout layoutStatus = (StatusLayout) rootView.findViewById(id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvChooseCategory;
      TextView tvChooseCategory = (TextView) rootView.findViewById(id);
      if (tvChooseCategory == null) {
        break missingId;
      }

      id = R.id.tvDepositHint;
      TextView tvDepositHint = (TextView) rootView.findViewById(id);
      if (tvDepositHint == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = (TextView) rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // All fourteen locals are non-null here; the argument order must match the constructor, and
      // several share the TextView type, so a reorder would compile but assign views to the wrong
      // fields.
      return new PublishSessionCreateBinding((ConstraintLayout) rootView, btnChooseCategory, btnMulti,
          btnSingle, btnSubmit, btnToolbarBack, coverRecycleView, edtTitle, layoutCover, layoutDeposits,
          layoutStatus, toolbar, tvChooseCategory, tvDepositHint, tvToolbarTitle);
    }
    // This is reached only by a break, so id names the first missing view in the lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

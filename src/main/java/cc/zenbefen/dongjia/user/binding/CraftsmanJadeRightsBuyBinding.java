/*
 * Inflates one screen layout and keeps typed references to seven of its child views in public
 * final fields: two text buttons, a back image button, a button row, a recycler list, a toolbar
 * and its title. The ConstraintLayout root stays private behind getRoot. Either inflate overload
 * builds the root and hands it to bind, and bind resolves every id against that root before
 * calling the private constructor. If any of the seven ids is absent from the tree, bind throws
 * rather than returning a partly filled object.
 */
package cc.zenbefen.dongjia.user.binding;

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

import cc.zenbefen.dongjia.user.R;

public final class CraftsmanJadeRightsBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final TextView buyRecordButton;

  @NonNull
  public final AppCompatImageButton toolbarBackButton;

  @NonNull
  public final LinearLayoutCompat buttonsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so bind is the only way to build an instance and each field holds a view that bind
   * found non-null.
   */
  private CraftsmanJadeRightsBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyButton, @NonNull TextView buyRecordButton,
      @NonNull AppCompatImageButton toolbarBackButton,
      @NonNull LinearLayoutCompat buttonsLayout, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.buyRecordButton = buyRecordButton;
    this.toolbarBackButton = toolbarBackButton;
    this.buttonsLayout = buttonsLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CraftsmanJadeRightsBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes from the XML have no parent to build
    // layout params from; the caller sizes and attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CraftsmanJadeRightsBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attaching, because the inflater would otherwise return
    // the parent rather than the inflated root, and bind needs the root. A non-null parent still
    // lends its layout params.
    View root = inflater.inflate(R.layout.user_fragemnt_craftsman_jade_rights_buy, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CraftsmanJadeRightsBuyBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.btnBuy;
      TextView buyButton = rootView.findViewById(id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.btnBuyRecord;
      TextView buyRecordButton = rootView.findViewById(id);
      if (buyRecordButton == null) {
        break missingId;
      }

      id = R.id.btnToolbarBack;
      AppCompatImageButton toolbarBackButton = rootView.findViewById(id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayoutCompat buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new CraftsmanJadeRightsBuyBinding((ConstraintLayout) rootView, buyButton,
          buyRecordButton, toolbarBackButton, buttonsLayout, recyclerView, toolbar, toolbarTitle);
    }
    // Reached only by a break, so id holds the lookup that failed. If btnBuy resolves but
    // btnBuyRecord does not, the message ends with the full resource name of btnBuyRecord.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

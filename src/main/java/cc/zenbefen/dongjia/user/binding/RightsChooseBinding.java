/*
 * Inflates the rights choose fragment layout and holds references to its toolbar, toolbar title
 * and back button, the buy-record, to-default and to-jade text views, the LinearLayoutCompat with
 * id layoutButtons, and a RecyclerView. bind looks the eight views up in turn and builds the
 * holder once all are found; the first absent id ends it with an exception naming that id. getRoot
 * returns the ConstraintLayout at the layout's root.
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

public final class RightsChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBuyRecord;

  @NonNull
  public final AppCompatImageButton toolbarBackButton;

  @NonNull
  public final LinearLayoutCompat buttonsLayout;

  @NonNull
  public final TextView btnToDefault;

  @NonNull
  public final TextView btnToJade;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Constructor parameters follow bind's lookup order, which differs from the field order; three
   * TextView parameters sit side by side, so the argument order in bind's call must match exactly.
   */
  private RightsChooseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBuyRecord,
      @NonNull TextView btnToDefault, @NonNull TextView btnToJade,
      @NonNull AppCompatImageButton toolbarBackButton, @NonNull LinearLayoutCompat buttonsLayout,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnBuyRecord = btnBuyRecord;
    this.btnToDefault = btnToDefault;
    this.btnToJade = btnToJade;
    this.toolbarBackButton = toolbarBackButton;
    this.buttonsLayout = buttonsLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RightsChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightsChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the returned root is the layout's own ConstraintLayout and
    // not parent; bind relies on that for its cast.
    View root = inflater.inflate(R.layout.user_fragment_rights_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightsChooseBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Lookup order is btnBuyRecord, btnToDefualt, btnToJade, btnToolbarBack, layoutButtons,
    // recyclerView, toolbar, tvToolbarTitle; a layout lacking both btnToJade and toolbar reports
    // only btnToJade, since the block stops at the first break.
    missingId: {
      id = R.id.btnBuyRecord;
      TextView btnBuyRecord = rootView.findViewById(id);
      if (btnBuyRecord == null) {
        break missingId;
      }

      // The layout id btnToDefualt and the field btnToDefault are different names for the same
      // view; a text search for one will not find the other.
      id = R.id.btnToDefualt;
      TextView btnToDefault = rootView.findViewById(id);
      if (btnToDefault == null) {
        break missingId;
      }

      id = R.id.btnToJade;
      TextView btnToJade = rootView.findViewById(id);
      if (btnToJade == null) {
        break missingId;
      }

      // Several field names differ from their ids (btnToolbarBack, layoutButtons and
      // tvToolbarTitle feed toolbarBackButton, buttonsLayout and toolbarTitle), which matters when
      // tracing a field back to the layout.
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

      return new RightsChooseBinding((ConstraintLayout) rootView, btnBuyRecord, btnToDefault,
          btnToJade, toolbarBackButton, buttonsLayout, recyclerView, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the setting_fragment_collect_info_2 layout to typed fields for nine of its child views,
 * including a RecyclerView and the LinearLayout around the back link. inflate creates the view
 * hierarchy and passes it to bind. bind resolves each ID in a fixed order and then either returns
 * a fully populated binding or throws for the first ID it cannot find. No field changes after
 * construction.
 */
package cc.zenbefen.dongjia.setting.binding;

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

import cc.zenbefen.dongjia.setting.R;

public final class CollectInfo2FragmentBinding implements ViewBinding {
  /**
   * The root view that bind was given, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backPage;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView labelSelectRole;

  @NonNull
  public final LinearLayout layoutBackPage;

  @NonNull
  public final RecyclerView recyclerviewFavour;

  @NonNull
  public final TextView tvLabelBaseInfo;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tx2;

  /**
   * Reached only from bind. The parameters must stay in the same order as the arguments in bind,
   * because seven share the type TextView, and a swap would compile yet wire the wrong views.
   */
  private CollectInfo2FragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backPage, @NonNull TextView btnNext, @NonNull TextView labelSelectRole,
      @NonNull LinearLayout layoutBackPage, @NonNull RecyclerView recyclerviewFavour,
      @NonNull TextView tvLabelBaseInfo, @NonNull TextView tvNotice, @NonNull TextView tvTitle,
      @NonNull TextView tx2) {
    this.rootView = rootView;
    this.backPage = backPage;
    this.btnNext = btnNext;
    this.labelSelectRole = labelSelectRole;
    this.layoutBackPage = layoutBackPage;
    this.recyclerviewFavour = recyclerviewFavour;
    this.tvLabelBaseInfo = tvLabelBaseInfo;
    this.tvNotice = tvNotice;
    this.tvTitle = tvTitle;
    this.tx2 = tx2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static CollectInfo2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only to build layout params during inflation. The root is attached afterwards by
   * addView, and only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static CollectInfo2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_fragment_collect_info_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs every one of the nine IDs somewhere in rootView's subtree, rootView included. A root
   * that has all the IDs but is not a ConstraintLayout passes every check and then fails at the
   * cast with ClassCastException.
   */
  @NonNull
  public static CollectInfo2FragmentBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    // A break from this block means a lookup returned null. Control then skips the return and
    // reaches the exception with id set to that lookup's ID.
    missingId: {
      id = R.id.back_page;
      TextView backPage = rootView.findViewById(id);
      if (backPage == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.label_select_role;
      TextView labelSelectRole = rootView.findViewById(id);
      if (labelSelectRole == null) {
        break missingId;
      }

      id = R.id.layout_back_page;
      LinearLayout layoutBackPage = rootView.findViewById(id);
      if (layoutBackPage == null) {
        break missingId;
      }

      id = R.id.recyclerview_favour;
      RecyclerView recyclerviewFavour = rootView.findViewById(id);
      if (recyclerviewFavour == null) {
        break missingId;
      }

      id = R.id.tv_label_base_info;
      TextView tvLabelBaseInfo = rootView.findViewById(id);
      if (tvLabelBaseInfo == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tx_2;
      TextView tx2 = rootView.findViewById(id);
      if (tx2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so every public field holds a real
      // view.
      return new CollectInfo2FragmentBinding((ConstraintLayout) rootView, backPage, btnNext,
          labelSelectRole, layoutBackPage, recyclerviewFavour, tvLabelBaseInfo, tvNotice, tvTitle,
          tx2);
    }
    // Reports just one ID, the first missing one in lookup order. If both back_page and tx_2 are
    // absent, the message names back_page, because the block was left at the first check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

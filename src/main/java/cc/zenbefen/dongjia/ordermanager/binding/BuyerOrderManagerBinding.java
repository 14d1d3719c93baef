/*
 * Gives typed access to the views of the order_activity_buyer_order_manager layout. Callers either
 * inflate the layout through an inflate method or pass an already inflated root to bind. Both
 * routes end in bind, which looks up each required child by id and hands all of them, with the
 * root, to the private constructor. The binding holds only final references, so it keeps the views
 * found at bind time and does no further lookups. A missing child stops construction with an
 * exception, so no binding is ever built with null fields.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

/**
 * Binding for order_activity_buyer_order_manager. tabs is the TabLayout from
 * cc.zenbefen.dongjia.widgets.tablayout, so the layout must use that class at R.id.tabs. Any other
 * widget with that id fails the typed assignment in bind.
 */
public final class BuyerOrderManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  @NonNull
  public final AppCompatImageButton btnToolbarSearch;

  @NonNull
  public final ImageView ivHintClose;

  @NonNull
  public final ConstraintLayout llWrapper;

  @NonNull
  public final FrameLayout rlHint;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so every instance comes through bind, which has already checked that none of the
   * arguments is null.
   */
  private BuyerOrderManagerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnToolbarBack,
      @NonNull AppCompatImageButton btnToolbarSearch, @NonNull ImageView ivHintClose,
      @NonNull ConstraintLayout llWrapper, @NonNull FrameLayout rlHint, @NonNull TabLayout tabs,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvHint,
      @NonNull TextView tvToolbarTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnToolbarBack = btnToolbarBack;
    this.btnToolbarSearch = btnToolbarSearch;
    this.ivHintClose = ivHintClose;
    this.llWrapper = llWrapper;
    this.rlHint = rlHint;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyerOrderManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyerOrderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so that the root's layout params are generated for it. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.order_activity_buyer_order_manager, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException despite the Nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyerOrderManagerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a shared failure exit: each lookup that returns null breaks out, and id
    // still holds the id that failed. For example, if both toolbar buttons are found but
    // iv_hint_close is not, id equals R.id.iv_hint_close on exit and the later lookups are never
    // made.
    missingId: {
      id = R.id.btnToolbarBack;
      // findViewById searches the root and its descendants and returns the first match, so a
      // duplicated id binds whichever view comes first in the tree.
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.btnToolbarSearch;
      AppCompatImageButton btnToolbarSearch = rootView.findViewById(id);
      if (btnToolbarSearch == null) {
        break missingId;
      }

      id = R.id.iv_hint_close;
      ImageView ivHintClose = rootView.findViewById(id);
      if (ivHintClose == null) {
        break missingId;
      }

      id = R.id.ll_wrapper;
      ConstraintLayout llWrapper = rootView.findViewById(id);
      if (llWrapper == null) {
        break missingId;
      }

      id = R.id.rl_hint;
      FrameLayout rlHint = rootView.findViewById(id);
      if (rlHint == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. A root that is not a LinearLayout then fails
      // here with ClassCastException.
      return new BuyerOrderManagerBinding((LinearLayout) rootView, btnToolbarBack,
          btnToolbarSearch, ivHintClose, llWrapper, rlHint, tabs, toolbar, tvHint, tvToolbarTitle,
          viewPager);
    }
    // Turns the failing int id into its resource name for the message. Only the first missing id
    // is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

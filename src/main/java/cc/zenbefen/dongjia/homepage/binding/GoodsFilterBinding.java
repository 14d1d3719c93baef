/*
 * Binds the goods filter layout under a ConstraintLayout root and exposes thirteen child views: an
 * arrow image, two price EditTexts, four nested ConstraintLayouts, two RecyclerViews and four
 * TextViews. Both inflate overloads end in bind, which looks up each child by id in a fixed order
 * and stops at the first one missing; the instance is built only once all thirteen are found.
 * After construction the object holds only final references and keeps no other state, so reading
 * input and filling lists goes through the public fields.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class GoodsFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Bound from R.id.etPriceEnd; an EditText, so the user's typed text is read from this field.
   */
  @NonNull
  public final EditText etPriceEnd;

  /**
   * Bound from R.id.etPriceStart, checked just after etPriceEnd.
   */
  @NonNull
  public final EditText etPriceStart;

  /**
   * Bound from R.id.label_notice; the field name and the id differ in form.
   */
  @NonNull
  public final TextView labelNotice;

  /**
   * The four ConstraintLayout fields are children found by id, each distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutExpand;

  @NonNull
  public final ConstraintLayout layoutNormal;

  @NonNull
  public final ConstraintLayout layoutNotice;

  @NonNull
  public final ConstraintLayout layoutPrice;

  /**
   * Bound from R.id.rlFilters.
   */
  @NonNull
  public final RecyclerView rlFilters;

  /**
   * Bound from R.id.rlFilters_singleLine, a second RecyclerView separate from rlFilters.
   */
  @NonNull
  public final RecyclerView rlFiltersSingleLine;

  /**
   * Bound from R.id.tv_checked.
   */
  @NonNull
  public final TextView tvChecked;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPrice;

  private GoodsFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull EditText etPriceEnd, @NonNull EditText etPriceStart, @NonNull TextView labelNotice,
      @NonNull ConstraintLayout layoutExpand, @NonNull ConstraintLayout layoutNormal,
      @NonNull ConstraintLayout layoutNotice, @NonNull ConstraintLayout layoutPrice,
      @NonNull RecyclerView rlFilters, @NonNull RecyclerView rlFiltersSingleLine,
      @NonNull TextView tvChecked, @NonNull TextView tvLabel, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.etPriceEnd = etPriceEnd;
    this.etPriceStart = etPriceStart;
    this.labelNotice = labelNotice;
    this.layoutExpand = layoutExpand;
    this.layoutNormal = layoutNormal;
    this.layoutNotice = layoutNotice;
    this.layoutPrice = layoutPrice;
    this.rlFilters = rlFilters;
    this.rlFiltersSingleLine = rlFiltersSingleLine;
    this.tvChecked = tvChecked;
    this.tvLabel = tvLabel;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the filter root itself; the branch below attaches it and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_item_goods_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // The arrow is the first lookup; since each later id overwrites id, the message always names
      // the earliest absent view in this order.
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.etPriceEnd;
      // The lookup's result is assigned to an EditText; a view of another type under this id
      // throws ClassCastException, not the missing-view message.
      EditText etPriceEnd = rootView.findViewById(id);
      if (etPriceEnd == null) {
        break missingId;
      }

      id = R.id.etPriceStart;
      EditText etPriceStart = rootView.findViewById(id);
      if (etPriceStart == null) {
        break missingId;
      }

      id = R.id.label_notice;
      TextView labelNotice = rootView.findViewById(id);
      if (labelNotice == null) {
        break missingId;
      }

      // If layout_expand is absent, the five views before it are already found when the check
      // breaks, and id holds R.id.layout_expand, which the exception names.
      id = R.id.layout_expand;
      ConstraintLayout layoutExpand = rootView.findViewById(id);
      if (layoutExpand == null) {
        break missingId;
      }

      id = R.id.layout_normal;
      ConstraintLayout layoutNormal = rootView.findViewById(id);
      if (layoutNormal == null) {
        break missingId;
      }

      id = R.id.layout_notice;
      ConstraintLayout layoutNotice = rootView.findViewById(id);
      if (layoutNotice == null) {
        break missingId;
      }

      id = R.id.layout_price;
      ConstraintLayout layoutPrice = rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.rlFilters;
      RecyclerView rlFilters = rootView.findViewById(id);
      if (rlFilters == null) {
        break missingId;
      }

      // Checked right after rlFilters, so when both lists are absent the message names rlFilters.
      id = R.id.rlFilters_singleLine;
      RecyclerView rlFiltersSingleLine = rootView.findViewById(id);
      if (rlFiltersSingleLine == null) {
        break missingId;
      }

      id = R.id.tv_checked;
      TextView tvChecked = rootView.findViewById(id);
      if (tvChecked == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // tvPrice is the last check; its absence is reported only after the other twelve views are
      // found.
      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new GoodsFilterBinding((ConstraintLayout) rootView, arrow, etPriceEnd, etPriceStart,
          labelNotice, layoutExpand, layoutNormal, layoutNotice, layoutPrice, rlFilters,
          rlFiltersSingleLine, tvChecked, tvLabel, tvPrice);
    }
    // getResourceName turns the failing int id into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

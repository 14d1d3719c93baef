/*
 * Binds the goods_activity_publish_edit_rule screen: a ConstraintLayout root with eighteen child
 * views, including a toolbar, button views, two LinearLayoutCompat rows, a StatusLayout, three
 * TextInputEditText inputs and TextViews for labels. inflate builds the tree from that layout and
 * passes it to bind, which looks up each child by id in field order and constructs the object only
 * once all eighteen are found. Callers then reach the views through the public final fields. The
 * binding holds no other state, so it lives as long as the view tree.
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
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.material.textfield.TextInputEditText;

public final class PublishEditRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chooseSessionButton;

  @NonNull
  public final TextView liveAuctionButton;

  @NonNull
  public final TextView sessionButton;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final AppCompatImageButton toolbarBackButton;

  @NonNull
  public final TextView zeroButton;

  @NonNull
  public final LinearLayoutCompat addPriceButtonLayout;

  @NonNull
  public final LinearLayoutCompat priceButtonLayout;

  /**
   * Only the class is checked when binding, so the layout must declare a StatusLayout, or a
   * subclass, under this id.
   */
  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView hintBasePriceView;

  @NonNull
  public final TextView hintIntervalPriceView;

  /**
   * These three fields are TextInputEditText, so getText hands back an Editable that callers
   * convert to a string or number themselves.
   */
  @NonNull
  public final TextInputEditText inputBasePriceEdit;

  @NonNull
  public final TextInputEditText inputIntervalPriceEdit;

  @NonNull
  public final TextInputEditText inputRefPriceEdit;

  @NonNull
  public final TextView selectSessionView;

  @NonNull
  public final TextView titlePriceView;

  @NonNull
  public final TextView toolbarTitleView;

  /**
   * Eighteen views across five types means many parameters share a type; ten are TextViews. A
   * transposed pair compiles silently, so this order must track the call at the end of bind.
   */
  private PublishEditRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chooseSessionButton, @NonNull TextView liveAuctionButton,
      @NonNull TextView sessionButton, @NonNull TextView submitButton,
      @NonNull AppCompatImageButton toolbarBackButton, @NonNull TextView zeroButton,
      @NonNull LinearLayoutCompat addPriceButtonLayout,
      @NonNull LinearLayoutCompat priceButtonLayout, @NonNull StatusLayout statusLayout,
      @NonNull ConstraintLayout toolbar, @NonNull TextView hintBasePriceView,
      @NonNull TextView hintIntervalPriceView, @NonNull TextInputEditText inputBasePriceEdit,
      @NonNull TextInputEditText inputIntervalPriceEdit,
      @NonNull TextInputEditText inputRefPriceEdit, @NonNull TextView selectSessionView,
      @NonNull TextView titlePriceView, @NonNull TextView toolbarTitleView) {
    this.rootView = rootView;
    this.chooseSessionButton = chooseSessionButton;
    this.liveAuctionButton = liveAuctionButton;
    this.sessionButton = sessionButton;
    this.submitButton = submitButton;
    this.toolbarBackButton = toolbarBackButton;
    this.zeroButton = zeroButton;
    this.addPriceButtonLayout = addPriceButtonLayout;
    this.priceButtonLayout = priceButtonLayout;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.hintBasePriceView = hintBasePriceView;
    this.hintIntervalPriceView = hintIntervalPriceView;
    this.inputBasePriceEdit = inputBasePriceEdit;
    this.inputIntervalPriceEdit = inputIntervalPriceEdit;
    this.inputRefPriceEdit = inputRefPriceEdit;
    this.selectSessionView = selectSessionView;
    this.titlePriceView = titlePriceView;
    this.toolbarTitleView = toolbarTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishEditRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishEditRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind. A parent, if given,
    // still supplies layout params, and the view is attached below only when asked.
    View root = inflater.inflate(R.layout.goods_activity_publish_edit_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishEditRuleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Order matters only for reporting. With btnZero and statusLayout both absent, the block exits
    // at btnZero, the sixth check, and the exception names only that id.
    missingId: {
      id = R.id.btnChooseSession;
      TextView chooseSessionButton = rootView.findViewById(id);
      if (chooseSessionButton == null) {
        break missingId;
      }

      id = R.id.btnLiveAuction;
      TextView liveAuctionButton = rootView.findViewById(id);
      if (liveAuctionButton == null) {
        break missingId;
      }

      id = R.id.btnSession;
      TextView sessionButton = rootView.findViewById(id);
      if (sessionButton == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.btnToolbarBack;
      // If the view under this id is not an AppCompatImageButton, the implicit cast in this
      // assignment throws ClassCastException instead of the missing-view error.
      AppCompatImageButton toolbarBackButton = rootView.findViewById(id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.btnZero;
      TextView zeroButton = rootView.findViewById(id);
      if (zeroButton == null) {
        break missingId;
      }

      id = R.id.layoutAddPriceButton;
      LinearLayoutCompat addPriceButtonLayout = rootView.findViewById(id);
      if (addPriceButtonLayout == null) {
        break missingId;
      }

      id = R.id.layoutPriceButton;
      LinearLayoutCompat priceButtonLayout = rootView.findViewById(id);
      if (priceButtonLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      // The same cast rule applies: a view under this id that is not a StatusLayout fails here
      // with ClassCastException.
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHintBasePrice;
      TextView hintBasePriceView = rootView.findViewById(id);
      if (hintBasePriceView == null) {
        break missingId;
      }

      id = R.id.tvHintIntervalPrice;
      TextView hintIntervalPriceView = rootView.findViewById(id);
      if (hintIntervalPriceView == null) {
        break missingId;
      }

      id = R.id.tvInputBasePrice;
      // All three inputs must be TextInputEditText instances; a plain EditText under the same id
      // fails the assignment cast.
      TextInputEditText inputBasePriceEdit = rootView.findViewById(id);
      if (inputBasePriceEdit == null) {
        break missingId;
      }

      id = R.id.tvInputIntervalPrice;
      TextInputEditText inputIntervalPriceEdit = rootView.findViewById(id);
      if (inputIntervalPriceEdit == null) {
        break missingId;
      }

      id = R.id.tvInputRefPrice;
      TextInputEditText inputRefPriceEdit = rootView.findViewById(id);
      if (inputRefPriceEdit == null) {
        break missingId;
      }

      id = R.id.tvSelectSession;
      TextView selectSessionView = rootView.findViewById(id);
      if (selectSessionView == null) {
        break missingId;
      }

      id = R.id.tvTitlePrice;
      TextView titlePriceView = rootView.findViewById(id);
      if (titlePriceView == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView toolbarTitleView = rootView.findViewById(id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      // The root is cast last, after all eighteen lookups, so a wrong root type shows up only on a
      // layout whose children are all present.
      return new PublishEditRuleBinding((ConstraintLayout) rootView, chooseSessionButton,
          liveAuctionButton, sessionButton, submitButton, toolbarBackButton, zeroButton,
          addPriceButtonLayout, priceButtonLayout, statusLayout, toolbar, hintBasePriceView,
          hintIntervalPriceView, inputBasePriceEdit, inputIntervalPriceEdit, inputRefPriceEdit,
          selectSessionView, titlePriceView, toolbarTitleView);
    }
    // This is reached only through a break, so id belongs to the first failed lookup.
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

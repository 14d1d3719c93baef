/*
 * Binds an item layout with a ConstraintLayout root to nine typed child fields: a Button, seven
 * TextViews and a divider View. inflate inflates the entity item layout and passes its root to
 * bind, which checks the ids one at a time and throws with the name of the first missing one. A
 * returned binding therefore has every field non-null. The binding holds no state beyond these
 * references, so one can be created again for a new root at any time.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class LuckyBagEntityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUse;

  @NonNull
  public final TextView tvDeliverNumber;

  @NonNull
  public final TextView tvDeliverNumberPrefix;

  @NonNull
  public final TextView tvExpressCompany;

  @NonNull
  public final TextView tvReceiverAddress;

  @NonNull
  public final TextView tvReceiverName;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  private LuckyBagEntityItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUse,
      @NonNull TextView tvDeliverNumber, @NonNull TextView tvDeliverNumberPrefix,
      @NonNull TextView tvExpressCompany, @NonNull TextView tvReceiverAddress,
      @NonNull TextView tvReceiverName, @NonNull TextView tvSource, @NonNull TextView tvTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnUse = btnUse;
    this.tvDeliverNumber = tvDeliverNumber;
    this.tvDeliverNumberPrefix = tvDeliverNumberPrefix;
    this.tvExpressCompany = tvExpressCompany;
    this.tvReceiverAddress = tvReceiverAddress;
    this.tvReceiverName = tvReceiverName;
    this.tvSource = tvSource;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyBagEntityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckyBagEntityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_item_awards_lucky_bag_entity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyBagEntityItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the nine lookups and the block is left at the first null,
    // so the reported id is the earliest missing one in this order: btn_use, tv_deliver_number,
    // tv_deliver_number_prefix, tv_express_company, tv_receiver_address, tv_receiver_name,
    // tv_source, tv_title, view_divider.
    missingId: {
      id = R.id.btn_use;
      Button btnUse = rootView.findViewById(id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.tv_deliver_number;
      TextView tvDeliverNumber = rootView.findViewById(id);
      if (tvDeliverNumber == null) {
        break missingId;
      }

      id = R.id.tv_deliver_number_prefix;
      TextView tvDeliverNumberPrefix = rootView.findViewById(id);
      if (tvDeliverNumberPrefix == null) {
        break missingId;
      }

      id = R.id.tv_express_company;
      TextView tvExpressCompany = rootView.findViewById(id);
      if (tvExpressCompany == null) {
        break missingId;
      }

      id = R.id.tv_receiver_address;
      TextView tvReceiverAddress = rootView.findViewById(id);
      if (tvReceiverAddress == null) {
        break missingId;
      }

      id = R.id.tv_receiver_name;
      TextView tvReceiverName = rootView.findViewById(id);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // view_divider is accepted as any View type, unlike the TextView and Button lookups whose
      // assignment casts the result.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root cast runs last, so a root of the wrong type throws ClassCastException only after
      // all nine children were found.
      return new LuckyBagEntityItemBinding((ConstraintLayout) rootView, btnUse, tvDeliverNumber,
          tvDeliverNumberPrefix, tvExpressCompany, tvReceiverAddress, tvReceiverName, tvSource,
          tvTitle, viewDivider);
    }
    // getResourceName maps the failing id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the order_item_pay_result_group layout, whose root is a CardView. inflate
 * builds the tree and calls bind. bind looks up the cover image, the text views and a
 * MaterialButton by id, and reuses the root itself as the card field. The first absent id stops
 * binding with a NullPointerException that carries its resource name.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

import com.google.android.material.button.MaterialButton;

public final class PayResultGroupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivGroupCover;

  /**
   * The same object as the root: bind assigns it from rootView, so card and getRoot() return one
   * CardView.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView tvGroupDesc;

  @NonNull
  public final MaterialButton tvGroupMemberCount;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvJoin;

  /**
   * Private; instances come only from bind, once all the lookups have succeeded.
   */
  private PayResultGroupBinding(@NonNull CardView rootView, @NonNull ImageView ivGroupCover,
      @NonNull CardView card, @NonNull TextView tvGroupDesc,
      @NonNull MaterialButton tvGroupMemberCount, @NonNull TextView tvGroupName,
      @NonNull TextView tvJoin) {
    this.rootView = rootView;
    this.ivGroupCover = ivGroupCover;
    this.card = card;
    this.tvGroupDesc = tvGroupDesc;
    this.tvGroupMemberCount = tvGroupMemberCount;
    this.tvGroupName = tvGroupName;
    this.tvJoin = tvJoin;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PayResultGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayResultGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only; attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.order_item_pay_result_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayResultGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    missingId: {
      id = R.id.ivGroupCover;
      ImageView ivGroupCover = rootView.findViewById(id);
      if (ivGroupCover == null) {
        break missingId;
      }

      // The card needs no lookup because the root fills that role. A root that is not a CardView
      // throws ClassCastException here, before the later ids are checked.
      CardView card = (CardView) rootView;

      id = R.id.tvGroupDesc;
      TextView tvGroupDesc = rootView.findViewById(id);
      if (tvGroupDesc == null) {
        break missingId;
      }

      id = R.id.tvGroupMemberCount;
      // Typed MaterialButton even though its name suggests text, so the id must resolve to a
      // MaterialButton or a subclass or assignment throws ClassCastException.
      MaterialButton tvGroupMemberCount = rootView.findViewById(id);
      if (tvGroupMemberCount == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      // The root is cast again here; it is the same reference as card.
      return new PayResultGroupBinding((CardView) rootView, ivGroupCover, card, tvGroupDesc,
          tvGroupMemberCount, tvGroupName, tvJoin);
    }
    // Only a break reaches this point; id then holds the id whose lookup returned null, and
    // getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

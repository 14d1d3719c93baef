/*
 * Binds the views of the chat refund card layout so callers can fill them without separate
 * lookups. inflate adds the layout's views straight into the given parent and then binds from that
 * parent, so getRoot returns the parent rather than a newly created view. bind looks up six child
 * views by ID in a fixed order. It fails with a NullPointerException naming the first ID it cannot
 * find.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ImIncludeChatRefundBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final AppCompatImageView ivPrice;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRefund;

  @NonNull
  public final TextView tvTitle;

  private ImIncludeChatRefundBinding(@NonNull View rootView, @NonNull ImageView ivCover,
      @NonNull AppCompatImageView ivPrice, @NonNull TextView tvCardType, @NonNull TextView tvPrice,
      @NonNull TextView tvRefund, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPrice = ivPrice;
    this.tvCardType = tvCardType;
    this.tvPrice = tvPrice;
    this.tvRefund = tvRefund;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view that was passed to bind; after inflate this is the caller's parent.
    return rootView;
  }

  @NonNull
  public static ImIncludeChatRefundBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both the container the layout is inflated into and the search root for bind, so a
    // null value is rejected up front with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent immediately, which is why this
    // overload has no attach flag.
    inflater.inflate(R.layout.im_include_chat_refund, parent);
    return bind(parent);
  }

  @NonNull
  public static ImIncludeChatRefundBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the absent view. For example, if ivCover is found but ivPrice is not, id is
    // R.id.ivPrice and the exception message uses its resource name.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPrice;
      AppCompatImageView ivPrice = rootView.findViewById(id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.tvCardType;
      TextView tvCardType = rootView.findViewById(id);
      if (tvCardType == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRefund;
      TextView tvRefund = rootView.findViewById(id);
      if (tvRefund == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ImIncludeChatRefundBinding(rootView, ivCover, ivPrice, tvCardType, tvPrice,
          tvRefund, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed field access to the images and text views of the im_include_chat_order layout.
 * inflate appends the layout to a required parent and binds the parent as root. bind resolves each
 * child by id in a fixed order and builds the instance only when every one is present; otherwise
 * it throws, naming the first one missing.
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

public final class IncludeChatOrderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final AppCompatImageView ivPrice;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPrice;

  /**
   * Bound from R.id.tv_sku, so the id's spelling differs from the field name.
   */
  @NonNull
  public final TextView tvSku;

  @NonNull
  public final TextView tvTitle;

  private IncludeChatOrderBinding(@NonNull View rootView, @NonNull ImageView ivCover,
      @NonNull AppCompatImageView ivPrice, @NonNull TextView tvCardType, @NonNull TextView tvCount,
      @NonNull TextView tvPrice, @NonNull TextView tvSku, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPrice = ivPrice;
    this.tvCardType = tvCardType;
    this.tvCount = tvCount;
    this.tvPrice = tvPrice;
    this.tvSku = tvSku;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChatOrderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the content and returns parent, so
    // the parent's whole subtree is what bind searches.
    inflater.inflate(R.layout.im_include_chat_order, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeChatOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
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

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_sku;
      TextView tvSku = rootView.findViewById(id);
      if (tvSku == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new IncludeChatOrderBinding(rootView, ivCover, ivPrice, tvCardType, tvCount, tvPrice,
          tvSku, tvTitle);
    }
    // Reached only through a break, so id is the lookup that failed and getResourceName gives its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an item with a ConstraintLayout root containing a contact button, a cover image, two text
 * views and a divider, each exposed as a non-null field. inflate builds the item from its layout
 * and delegates to bind. bind resolves the five ids in turn and either returns the binding or
 * throws, naming the first absent id.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class LuckyBagSimpleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContact;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  private LuckyBagSimpleItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContact,
      @NonNull ImageView ivCover, @NonNull TextView tvSource, @NonNull TextView tvTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnContact = btnContact;
    this.ivCover = ivCover;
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
  public static LuckyBagSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are ignored and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LuckyBagSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item_awards_lucky_bag_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyBagSimpleItemBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order btn_contact, iv_cover, tv_source, tv_title, view_divider; when
    // iv_cover is missing, for example, the block exits with id set to iv_cover before tv_source
    // is ever looked up.
    missingId: {
      id = R.id.btn_contact;
      Button btnContact = rootView.findViewById(id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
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
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LuckyBagSimpleItemBinding((ConstraintLayout) rootView, btnContact, ivCover,
          tvSource, tvTitle, viewDivider);
    }
    // The numeric id left by the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

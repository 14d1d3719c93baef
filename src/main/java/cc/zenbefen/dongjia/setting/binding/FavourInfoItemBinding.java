/*
 * Binds the favour choice item layout, setting_item_info_collect_favour, to its ConstraintLayout
 * root and four children: three images and the tv_title text. The inflate overloads call bind
 * after inflating, so both creation paths run the same ID checks and fill the same fields. The IDs
 * check_on and iv_bg are the ones the career item binding also looks up, while iv_favour and
 * tv_title are looked up only here among the item bindings.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

public final class FavourInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkOn;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFavour;

  @NonNull
  public final TextView tvTitle;

  private FavourInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkOn,
      @NonNull ImageView ivBg, @NonNull ImageView ivFavour, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkOn = checkOn;
    this.ivBg = ivBg;
    this.ivFavour = ivFavour;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavourInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavourInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_item_info_collect_favour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavourInfoItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.check_on;
      ImageView checkOn = rootView.findViewById(id);
      if (checkOn == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_favour;
      ImageView ivFavour = rootView.findViewById(id);
      if (ivFavour == null) {
        break missingId;
      }

      // This layout's title uses the snake_case ID tv_title, not the tvTitle ID the avatar and
      // setting rows look up. They are separate resources even though each binding names its field
      // tvTitle.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new FavourInfoItemBinding((ConstraintLayout) rootView, checkOn, ivBg, ivFavour,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

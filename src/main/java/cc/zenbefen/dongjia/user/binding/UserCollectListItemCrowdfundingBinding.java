/*
 * Binds the user_collect_list_item_crowdfunding layout, with a cover image and title, username and
 * notice texts under a LinearLayout root. Callers either inflate a fresh tree or call bind on an
 * existing one. Both paths resolve the four required views by ID and store them as final fields,
 * throwing a NullPointerException with the resource name when one is absent.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class UserCollectListItemCrowdfundingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemCover;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemUsername;

  @NonNull
  public final TextView tvNotice;

  private UserCollectListItemCrowdfundingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemCover, @NonNull TextView tvItemTitle,
      @NonNull TextView tvItemUsername, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.ivItemCover = ivItemCover;
    this.tvItemTitle = tvItemTitle;
    this.tvItemUsername = tvItemUsername;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCollectListItemCrowdfundingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCollectListItemCrowdfundingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's root; attaching to
    // parent, which must then be non-null, is a separate step.
    View root = inflater.inflate(R.layout.user_collect_list_item_crowdfunding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCollectListItemCrowdfundingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the throw below. Setting id
    // before each findViewById is what lets that throw name the exact missing view.
    missingId: {
      id = R.id.iv_item_cover;
      // findViewById searches only inside rootView, so IDs that also appear in other layouts do
      // not clash here.
      ImageView ivItemCover = rootView.findViewById(id);
      if (ivItemCover == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_username;
      TextView tvItemUsername = rootView.findViewById(id);
      if (tvItemUsername == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      // Only reached when all four views were found. A root of another type than LinearLayout
      // throws ClassCastException.
      return new UserCollectListItemCrowdfundingBinding((LinearLayout) rootView, ivItemCover,
          tvItemTitle, tvItemUsername, tvNotice);
    }
    // getResourceName converts the int ID into its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

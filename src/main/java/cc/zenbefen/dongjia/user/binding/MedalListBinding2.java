/*
 * Binds the user_item_medal_list layout under a RelativeLayout root and exposes five of its
 * descendant views as final fields: an image, a LinearLayout, a RecyclerView and two text views.
 * The constructor is private, so instances come only from inflate or bind. bind either returns a
 * binding with every field set or throws.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class MedalListBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMedalChoose;

  @NonNull
  public final LinearLayout layoutMedalChoose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvMedalChoose;

  @NonNull
  public final TextView tvTitle;

  private MedalListBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView ivMedalChoose,
      @NonNull LinearLayout layoutMedalChoose, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvMedalChoose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMedalChoose = ivMedalChoose;
    this.layoutMedalChoose = layoutMedalChoose;
    this.recyclerView = recyclerView;
    this.tvMedalChoose = tvMedalChoose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedalListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have nothing to build LayoutParams from. A
    // caller that adds the view to a container later therefore gets that container's default
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedalListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item_medal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedalListBinding2 bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; only a full pass
    // reaches the return inside it.
    missingId: {
      id = R.id.iv_medal_choose;
      ImageView ivMedalChoose = rootView.findViewById(id);
      if (ivMedalChoose == null) {
        break missingId;
      }

      id = R.id.layout_medal_choose;
      LinearLayout layoutMedalChoose = rootView.findViewById(id);
      if (layoutMedalChoose == null) {
        break missingId;
      }

      // VipCenterRightsBinding looks up the same id name, but this search is confined to
      // rootView's subtree, so only this layout's list can be found.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_medal_choose;
      TextView tvMedalChoose = rootView.findViewById(id);
      if (tvMedalChoose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new MedalListBinding2((RelativeLayout) rootView, ivMedalChoose, layoutMedalChoose,
          recyclerView, tvMedalChoose, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

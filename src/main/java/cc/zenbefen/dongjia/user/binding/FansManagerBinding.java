/*
 * Binds one row from R.layout.user_item_fans_manager with a LinearLayout root. The row holds an
 * avatar image, a RecyclerView, an ExpandableTextView, two plain labels, a plain View and a
 * username label. inflate expands the row and hands it to bind. bind resolves seven IDs in order
 * and throws a NullPointerException naming the first one missing, so a returned binding holds
 * every view non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.ExpandableTextView;

public final class FansManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * The list inside the row gets no adapter from bind, so its contents depend entirely on the
   * caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a widget from cc.zenbefen.dongjia.widgets. The view under tv_content must be that
   * class, or the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final TextView tvCtf;

  /**
   * Although the name has a tv prefix, this is typed as a plain View, so any widget with ID
   * tv_line satisfies bind.
   */
  @NonNull
  public final View tvLine;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvUsername;

  private FansManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull RecyclerView recyclerView, @NonNull ExpandableTextView tvContent,
      @NonNull TextView tvCtf, @NonNull View tvLine, @NonNull TextView tvNum,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.recyclerView = recyclerView;
    this.tvContent = tvContent;
    this.tvCtf = tvCtf;
    this.tvLine = tvLine;
    this.tvNum = tvNum;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only shapes layout params. A true
    // attachToParent then calls parent.addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.user_item_fans_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansManagerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      ExpandableTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ctf;
      TextView tvCtf = rootView.findViewById(id);
      if (tvCtf == null) {
        break missingId;
      }

      id = R.id.tv_line;
      View tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all seven lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new FansManagerBinding((LinearLayout) rootView, ivAvatar, recyclerView, tvContent,
          tvCtf, tvLine, tvNum, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

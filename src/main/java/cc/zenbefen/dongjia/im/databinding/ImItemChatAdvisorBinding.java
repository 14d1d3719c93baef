/*
 * Typed view references for the advisor card layout: the root LinearLayout, the avatar ImageView
 * and the name TextView. inflate builds the view tree and hands it to bind, which resolves each
 * child by id in a fixed order and throws, naming the first id it cannot find, so a caller gets
 * either a complete binding or an exception.
 */
package cc.zenbefen.dongjia.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

/**
 * Views of the im_item_chat_advisor layout. Advisor card: the advisor's avatar and name.
 */
public final class ImItemChatAdvisorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvUsername;

  private ImItemChatAdvisorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImItemChatAdvisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params yet returns the layout's
    // own root; with attachToParent true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.im_item_chat_advisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImItemChatAdvisorBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout or this cast throws ClassCastException.
      return new ImItemChatAdvisorBinding((LinearLayout) rootView, ivCover, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the user_item_home_seller_live_message_content layout, exposing its three text views,
 * found under tvColon, tvContent and tvName. inflate creates the layout and passes its root to
 * bind. bind looks the views up in that order and throws, naming the id, at the first one it
 * cannot find.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class SellerLiveMessageContentBinding implements ViewBinding {
  /**
   * ConstraintLayout root; bind casts the incoming view to it only after all three text views were
   * found.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView colonText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView nameText;

  /**
   * Private; every argument has passed the null checks in bind.
   */
  private SellerLiveMessageContentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView colonText, @NonNull TextView contentText, @NonNull TextView nameText) {
    this.rootLayout = rootLayout;
    this.colonText = colonText;
    this.contentText = contentText;
    this.nameText = nameText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static SellerLiveMessageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerLiveMessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind receives the layout root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.user_item_home_seller_live_message_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerLiveMessageContentBinding bind(@NonNull View rootView) {
    // Set before every lookup so that the failure path can name the missing id.
    int id;
    missingId: {
      id = R.id.tvColon;
      TextView colonText = rootView.findViewById(id);
      if (colonText == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      return new SellerLiveMessageContentBinding((ConstraintLayout) rootView, colonText,
          contentText, nameText);
    }
    // Example: if tvContent is absent, tvName is never looked up, and the message ends with the
    // resource name of R.id.tvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

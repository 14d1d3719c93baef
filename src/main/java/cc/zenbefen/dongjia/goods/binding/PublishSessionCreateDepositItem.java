/*
 * Binds a FrameLayout row with two text views, tvLeft and tvRight, found once in bind; both
 * inflate overloads inflate the same layout and end there.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PublishSessionCreateDepositItem implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  private PublishSessionCreateDepositItem(@NonNull FrameLayout rootView,
      @NonNull TextView tvLeft, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishSessionCreateDepositItem inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishSessionCreateDepositItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the row root is returned; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.goods_publish_session_create_deposit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishSessionCreateDepositItem bind(@NonNull View rootView) {
    // Each missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // tvLeft is checked before tvRight, so if both are missing the message names tvLeft.
      id = R.id.tvLeft;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new PublishSessionCreateDepositItem((FrameLayout) rootView, tvLeft, tvRight);
    }
    // If only tvRight is missing, id holds R.id.tvRight here and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the auction section title layout, whose root is a single TextView. That same TextView is
 * exposed both through getRoot and as the title field, so setting text on either changes one view.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ImItemActivityAuctionTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ImItemActivityAuctionTitleBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImItemActivityAuctionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImItemActivityAuctionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_item_activity_auction_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImItemActivityAuctionTitleBinding bind(@NonNull View rootView) {
    // Only a null root is rejected; no child lookup is needed because the root is the title.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title is the root itself; the cast throws ClassCastException if the root is not a TextView.
    TextView title = (TextView) rootView;

    return new ImItemActivityAuctionTitleBinding((TextView) rootView, title);
  }
}

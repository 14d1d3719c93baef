/*
 * Holds typed references to the fourteen child views of the scene_adapter_my_auction_normal
 * layout, whose root is a RelativeLayout. Besides two image views, a nested RelativeLayout under
 * layout_cover and ordinary text views, the time field is a TimerTextView from the scene.widget
 * package, so the layout must declare that class under tv_time. Both inflate overloads end in
 * bind, which resolves the children in a fixed order and returns an instance only when all
 * fourteen are present; otherwise it throws naming the first absent id.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.widget.TimerTextView;

public final class MyAuctionNormalItem implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same RelativeLayout passed to the
   * constructor.
   */
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView sessionType;

  @NonNull
  public final RelativeLayout coverLayout;

  @NonNull
  public final TextView auctionSuccess;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView offerCount;

  @NonNull
  public final TextView offerLeading;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceTag;

  @NonNull
  public final TimerTextView time;

  @NonNull
  public final TextView timeTag;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  private MyAuctionNormalItem(@NonNull RelativeLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView sessionType, @NonNull RelativeLayout coverLayout,
      @NonNull TextView auctionSuccess, @NonNull TextView name, @NonNull TextView notice,
      @NonNull TextView offerCount, @NonNull TextView offerLeading, @NonNull TextView price,
      @NonNull TextView priceTag, @NonNull TimerTextView time, @NonNull TextView timeTag,
      @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.cover = cover;
    this.sessionType = sessionType;
    this.coverLayout = coverLayout;
    this.auctionSuccess = auctionSuccess;
    this.name = name;
    this.notice = notice;
    this.offerCount = offerCount;
    this.offerLeading = offerLeading;
    this.price = price;
    this.priceTag = priceTag;
    this.time = time;
    this.timeTag = timeTag;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAuctionNormalItem inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAuctionNormalItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the new RelativeLayout rather than
    // parent. The flag is applied through addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.scene_adapter_my_auction_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAuctionNormalItem bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves the whole block, so each later lookup runs only after all earlier ones
    // succeeded, and at most one id is ever reported.
    missingId: {
      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivSessionType;
      ImageView sessionType = rootView.findViewById(id);
      if (sessionType == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      RelativeLayout coverLayout = rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.tv_auction_success;
      TextView auctionSuccess = rootView.findViewById(id);
      if (auctionSuccess == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView notice = rootView.findViewById(id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.tv_offer_count;
      TextView offerCount = rootView.findViewById(id);
      if (offerCount == null) {
        break missingId;
      }

      id = R.id.tv_offer_leading;
      TextView offerLeading = rootView.findViewById(id);
      if (offerLeading == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_price_tag;
      TextView priceTag = rootView.findViewById(id);
      if (priceTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      // TimerTextView is the only widget from the scene.widget package here. A plain TextView
      // under tv_time would fail this assignment with ClassCastException, not the null check.
      TimerTextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_time_tag;
      TextView timeTag = rootView.findViewById(id);
      if (timeTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // Every argument has already been checked non-null, but the cast still throws
      // ClassCastException if the bound root is not a RelativeLayout.
      return new MyAuctionNormalItem((RelativeLayout) rootView, cover, sessionType, coverLayout,
          auctionSuccess, name, notice, offerCount, offerLeading, price, priceTag, time, timeTag,
          title, type);
    }
    // For example, if layout_cover and tv_price are both missing, lookup stops at layout_cover,
    // the third id, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

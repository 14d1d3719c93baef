/*
 * Holds the views of one auction item layout: a cover image with result and session icons, title,
 * name, type, price and offer-count texts, a timer text and a "more" area. inflate loads the
 * layout without attaching it, optionally adds it to a parent, and passes the root to bind. bind
 * resolves sixteen child ids in a fixed order into typed locals and builds the binding only when
 * all are present. The first absent id is named in a NullPointerException. The root must be a
 * ConstraintLayout for the final cast to succeed.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.widget.TimerTextView;

public final class MyAuctionAttentionBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnMore is an AppCompatTextView, not a button class, so only TextView-level behaviour is
   * available through this field.
   */
  @NonNull
  public final AppCompatTextView btnMore;

  @NonNull
  public final ImageView auctionResultIcon;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView sessionTypeIcon;

  @NonNull
  public final RelativeLayout coverLayout;

  @NonNull
  public final ConstraintLayout moreLayout;

  @NonNull
  public final LinearLayout timeLayout;

  /**
   * segment is held as a plain View, so only View methods apply to it.
   */
  @NonNull
  public final View segment;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView offerCountText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceTagText;

  /**
   * timeText is typed as the project's TimerTextView, so the tv_time view in the layout must be
   * that class or a subclass, or bind throws a ClassCastException at its lookup.
   */
  @NonNull
  public final TimerTextView timeText;

  @NonNull
  public final TextView timeTagText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView typeText;

  private MyAuctionAttentionBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnMore, @NonNull ImageView auctionResultIcon,
      @NonNull ImageView coverImage, @NonNull ImageView sessionTypeIcon,
      @NonNull RelativeLayout coverLayout, @NonNull ConstraintLayout moreLayout,
      @NonNull LinearLayout timeLayout, @NonNull View segment, @NonNull TextView nameText,
      @NonNull TextView offerCountText, @NonNull TextView priceText,
      @NonNull TextView priceTagText, @NonNull TimerTextView timeText,
      @NonNull TextView timeTagText, @NonNull TextView titleText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.auctionResultIcon = auctionResultIcon;
    this.coverImage = coverImage;
    this.sessionTypeIcon = sessionTypeIcon;
    this.coverLayout = coverLayout;
    this.moreLayout = moreLayout;
    this.timeLayout = timeLayout;
    this.segment = segment;
    this.nameText = nameText;
    this.offerCountText = offerCountText;
    this.priceText = priceText;
    this.priceTagText = priceTagText;
    this.timeText = timeText;
    this.timeTagText = timeTagText;
    this.titleText = titleText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAuctionAttentionBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAuctionAttentionBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so its layout parameters apply to the root without
    // attaching it; adding happens below only on request.
    View root = inflater.inflate(R.layout.scene_adapter_my_auction_attention, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAuctionAttentionBinding2 bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnMore;
      AppCompatTextView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      // Ids mix camelCase and snake_case, such as ivAuctionResult and iv_cover. Each field is tied
      // to its id only through its lookup line, so renaming an id in the layout means changing the
      // matching line here.
      id = R.id.ivAuctionResult;
      ImageView ivAuctionResult = rootView.findViewById(id);
      if (ivAuctionResult == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ivSessionType;
      ImageView ivSessionType = rootView.findViewById(id);
      if (ivSessionType == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      RelativeLayout layoutCover = rootView.findViewById(id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.layoutMore;
      ConstraintLayout layoutMore = rootView.findViewById(id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayout layoutTime = rootView.findViewById(id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.segment;
      View segment = rootView.findViewById(id);
      if (segment == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_offer_count;
      TextView offerCountText = rootView.findViewById(id);
      if (offerCountText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_price_tag;
      TextView priceTagText = rootView.findViewById(id);
      if (priceTagText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TimerTextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_time_tag;
      TextView timeTagText = rootView.findViewById(id);
      if (timeTagText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView typeText = rootView.findViewById(id);
      if (typeText == null) {
        break missingId;
      }

      // The root cast happens only after all sixteen lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new MyAuctionAttentionBinding2((ConstraintLayout) rootView, btnMore, ivAuctionResult,
          coverImage, ivSessionType, layoutCover, layoutMore, layoutTime, segment, nameText,
          offerCountText, priceText, priceTagText, timeText, timeTagText, titleText, typeText);
    }
    // id still holds the last value assigned before the break, which is the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

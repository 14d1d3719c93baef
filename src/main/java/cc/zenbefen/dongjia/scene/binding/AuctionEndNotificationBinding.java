/*
 * Binds the scene_dialog_auction_end_notification layout. It exposes the close and submit buttons,
 * a container, a goods block with cover image, title, status and price texts, and a title and
 * subtitle. The inflate methods inflate the layout and pass the root to bind. bind looks up eleven
 * IDs in a fixed order and builds the object only when all of them are present under a
 * ConstraintLayout root; otherwise it throws a NullPointerException naming the first missing ID.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionEndNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button submitButton;

  /**
   * Typed as the AppCompat LinearLayoutCompat, so the cast in bind fails if the container view is
   * a plain LinearLayout.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final ImageView goodsCoverImage;

  @NonNull
  public final ImageView topBackgroundImage;

  /**
   * A ConstraintLayout nested under the root, separate from the root ConstraintLayout returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout goodsLayout;

  @NonNull
  public final TextView goodsPriceText;

  @NonNull
  public final TextView goodsStatusText;

  @NonNull
  public final TextView goodsTitleText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private AuctionEndNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull Button submitButton,
      @NonNull LinearLayoutCompat container, @NonNull ImageView goodsCoverImage,
      @NonNull ImageView topBackgroundImage, @NonNull ConstraintLayout goodsLayout,
      @NonNull TextView goodsPriceText, @NonNull TextView goodsStatusText,
      @NonNull TextView goodsTitleText, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.submitButton = submitButton;
    this.container = container;
    this.goodsCoverImage = goodsCoverImage;
    this.topBackgroundImage = topBackgroundImage;
    this.goodsLayout = goodsLayout;
    this.goodsPriceText = goodsPriceText;
    this.goodsStatusText = goodsStatusText;
    this.goodsTitleText = goodsTitleText;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionEndNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionEndNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Because attachToRoot is false, the layout root is
    // returned and later handed to bind.
    View root = inflater.inflate(R.layout.scene_dialog_auction_end_notification, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionEndNotificationBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, so after a break the exception can name it.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      // Cast to Button, so bind throws ClassCastException if the btnSubmit view is not a Button or
      // a subclass of it.
      Button submitButton = (Button) rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayoutCompat container = (LinearLayoutCompat) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivGoodsCover;
      ImageView goodsCoverImage = (ImageView) rootView.findViewById(id);
      if (goodsCoverImage == null) {
        break missingId;
      }

      id = R.id.ivTopBackground;
      ImageView topBackgroundImage = (ImageView) rootView.findViewById(id);
      if (topBackgroundImage == null) {
        break missingId;
      }

      id = R.id.layoutGoods;
      ConstraintLayout goodsLayout = (ConstraintLayout) rootView.findViewById(id);
      if (goodsLayout == null) {
        break missingId;
      }

      id = R.id.tvGoodsPrice;
      TextView goodsPriceText = (TextView) rootView.findViewById(id);
      if (goodsPriceText == null) {
        break missingId;
      }

      id = R.id.tvGoodsStatus;
      TextView goodsStatusText = (TextView) rootView.findViewById(id);
      if (goodsStatusText == null) {
        break missingId;
      }

      id = R.id.tvGoodsTitle;
      TextView goodsTitleText = (TextView) rootView.findViewById(id);
      if (goodsTitleText == null) {
        break missingId;
      }

      // This layout uses the ID tvSubtitle, whereas the auction bindings look up tvSubTitle. Each
      // binding reads the IDs of its own layout.
      id = R.id.tvSubtitle;
      TextView subtitle = (TextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root cast fails if the layout root is
      // not a ConstraintLayout.
      return new AuctionEndNotificationBinding((ConstraintLayout) rootView, closeButton,
          submitButton, container, goodsCoverImage, topBackgroundImage, goodsLayout, goodsPriceText,
          goodsStatusText, goodsTitleText, subtitle, title);
    }
    // Turns the failing int ID into its resource name, for example package:id/tvGoodsPrice when
    // that view is missing, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the auction offer-record layout into final fields. These hold a record image, a mask view,
 * a RecyclerView of records, a DuanYaCountDownView and three texts, plus a layout field that is
 * the root itself. inflate builds the tree and passes it to bind. bind resolves each id in order
 * and throws a NullPointerException naming the first absent one. Because layout is assigned from
 * rootView, layout, getRoot and getRootLayout all reach the same ConstraintLayout.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.widget.DuanYaCountDownView;

public final class AuctionSceneOfferRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView offerRecordImage;

  /**
   * Not found by id; bind assigns the root view itself, so this is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Typed as a plain View, so a view of any class under id mask is accepted.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final RecyclerView offerRecordList;

  @NonNull
  public final DuanYaCountDownView countDownView;

  @NonNull
  public final TextView offerCountText;

  @NonNull
  public final TextView offerLabelText;

  @NonNull
  public final TextView offerSubLabelText;

  /**
   * Private, so construction only happens in bind, with the root passed both as rootView and as
   * layout.
   */
  private AuctionSceneOfferRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView offerRecordImage, @NonNull ConstraintLayout layout,
      @NonNull View maskView, @NonNull RecyclerView offerRecordList,
      @NonNull DuanYaCountDownView countDownView, @NonNull TextView offerCountText,
      @NonNull TextView offerLabelText, @NonNull TextView offerSubLabelText) {
    this.rootView = rootView;
    this.offerRecordImage = offerRecordImage;
    this.layout = layout;
    this.maskView = maskView;
    this.offerRecordList = offerRecordList;
    this.countDownView = countDownView;
    this.offerCountText = offerCountText;
    this.offerLabelText = offerLabelText;
    this.offerSubLabelText = offerSubLabelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static AuctionSceneOfferRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a root that is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSceneOfferRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only resolves layout params here. The addView below does the
    // attaching and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.scene_fragment_auction_scene_offer_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSceneOfferRecordBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups by id plus one root assignment; the first null breaks out to the throw.
    missingId: {
      id = R.id.ivOfferRecord;
      AppCompatImageView offerRecordImage = rootView.findViewById(id);
      if (offerRecordImage == null) {
        break missingId;
      }

      // No check is needed because this is rootView itself. id still holds ivOfferRecord, but the
      // next lookup resets it before any break.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.mask;
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.rlOfferRecord;
      RecyclerView offerRecordList = rootView.findViewById(id);
      if (offerRecordList == null) {
        break missingId;
      }

      id = R.id.time_count_down_view;
      // The result is cast to DuanYaCountDownView on assignment, so another view type under
      // time_count_down_view throws ClassCastException before the null check.
      DuanYaCountDownView countDownView = rootView.findViewById(id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.tvOfferRecordCount;
      TextView offerCountText = rootView.findViewById(id);
      if (offerCountText == null) {
        break missingId;
      }

      id = R.id.tvOfferRecordLabel;
      TextView offerLabelText = rootView.findViewById(id);
      if (offerLabelText == null) {
        break missingId;
      }

      id = R.id.tv_offer_record_sub_label;
      TextView offerSubLabelText = rootView.findViewById(id);
      if (offerSubLabelText == null) {
        break missingId;
      }

      // The root object is passed twice, once as rootView and once as layout.
      return new AuctionSceneOfferRecordBinding((ConstraintLayout) rootView, offerRecordImage,
          layout, maskView, offerRecordList, countDownView, offerCountText, offerLabelText,
          offerSubLabelText);
    }
    // Example: if rlOfferRecord is absent, id equals R.id.rlOfferRecord, and its resource name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the auction detail section: a LinearLayout root holding attribute, certificate and detail
 * image areas plus several text views. inflate loads the layout without attaching it, optionally
 * adds it to a parent, and hands the new root to bind. bind resolves each child by id, reuses the
 * root itself as the audit layout, and builds the binding only if every lookup succeeds. Otherwise
 * it throws a NullPointerException naming the first missing id. Callers then reach the views
 * through the public final fields and the root through getRoot.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.uitoy.widget.SpannableFoldTextView;

public final class AuctionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout attributeLayout;

  /**
   * auditRootLayout is not looked up by id: bind stores the root LinearLayout here, so it is the
   * same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout auditRootLayout;

  @NonNull
  public final LinearLayout certificateLayout;

  @NonNull
  public final LinearLayoutCompat detailLayout;

  @NonNull
  public final View maskAttribute;

  @NonNull
  public final RecyclerView attributesList;

  @NonNull
  public final RecyclerView certificateImagesList;

  @NonNull
  public final RecyclerView detailImagesList;

  @NonNull
  public final SpannableFoldTextView contentText;

  @NonNull
  public final TextView auditText;

  @NonNull
  public final TextView expandImageText;

  @NonNull
  public final TextView moreAttributeText;

  private AuctionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout attributeLayout, @NonNull LinearLayout auditRootLayout,
      @NonNull LinearLayout certificateLayout, @NonNull LinearLayoutCompat detailLayout,
      @NonNull View maskAttribute, @NonNull RecyclerView attributesList,
      @NonNull RecyclerView certificateImagesList, @NonNull RecyclerView detailImagesList,
      @NonNull SpannableFoldTextView contentText, @NonNull TextView auditText,
      @NonNull TextView expandImageText, @NonNull TextView moreAttributeText) {
    this.rootView = rootView;
    this.attributeLayout = attributeLayout;
    this.auditRootLayout = auditRootLayout;
    this.certificateLayout = certificateLayout;
    this.detailLayout = detailLayout;
    this.maskAttribute = maskAttribute;
    this.attributesList = attributesList;
    this.certificateImagesList = certificateImagesList;
    this.detailImagesList = detailImagesList;
    this.contentText = contentText;
    this.auditText = auditText;
    this.expandImageText = expandImageText;
    this.moreAttributeText = moreAttributeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the inflated root has no container from which to
    // take layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout parameters without adding
    // the view. Attaching is done separately below, so bind receives the inflated root and not
    // parent.
    View root = inflater.inflate(R.layout.scene_activity_new_auction_scene_detail_include, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layoutAttribute;
      // findViewById's result is cast to the declared type on assignment, so a view with the right
      // id but another class raises a ClassCastException instead of reaching the missing-id path.
      ConstraintLayout layoutAttribute = rootView.findViewById(id);
      if (layoutAttribute == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; it runs only after layoutAttribute was
      // found, so a missing attribute layout is reported first.
      LinearLayout layoutAudit = (LinearLayout) rootView;

      id = R.id.layoutCertificate;
      LinearLayout layoutCertificate = rootView.findViewById(id);
      if (layoutCertificate == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      LinearLayoutCompat layoutDetail = rootView.findViewById(id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.maskAttribute;
      View maskAttribute = rootView.findViewById(id);
      if (maskAttribute == null) {
        break missingId;
      }

      id = R.id.rlAttributes;
      RecyclerView rlAttributes = rootView.findViewById(id);
      if (rlAttributes == null) {
        break missingId;
      }

      // The resource id is spelled rlCerficateImages; it backs the certificateImagesList field.
      id = R.id.rlCerficateImages;
      RecyclerView rlCerficateImages = rootView.findViewById(id);
      if (rlCerficateImages == null) {
        break missingId;
      }

      id = R.id.rlDetailImages;
      RecyclerView rlDetailImages = rootView.findViewById(id);
      if (rlDetailImages == null) {
        break missingId;
      }

      id = R.id.tvAuctionDetailContent;
      SpannableFoldTextView tvAuctionDetailContent = rootView.findViewById(id);
      if (tvAuctionDetailContent == null) {
        break missingId;
      }

      id = R.id.tvAudit;
      TextView tvAudit = rootView.findViewById(id);
      if (tvAudit == null) {
        break missingId;
      }

      id = R.id.tvExpandImage;
      TextView tvExpandImage = rootView.findViewById(id);
      if (tvExpandImage == null) {
        break missingId;
      }

      id = R.id.tvMoreAttribute;
      TextView tvMoreAttribute = rootView.findViewById(id);
      if (tvMoreAttribute == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; this value and layoutAudit refer to the
      // same object.
      return new AuctionDetailBinding((LinearLayout) rootView, layoutAttribute, layoutAudit,
          layoutCertificate, layoutDetail, maskAttribute, rlAttributes, rlCerficateImages,
          rlDetailImages, tvAuctionDetailContent, tvAudit, tvExpandImage, tvMoreAttribute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

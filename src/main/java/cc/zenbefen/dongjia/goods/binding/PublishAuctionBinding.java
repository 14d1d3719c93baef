/*
 * Collects the views of an inflated publishing-form layout into one object, whose public final
 * fields point at each required child view so that screen code needs no repeated lookups. Either
 * inflate overload inflates the layout resource and passes the root to bind. bind looks up every
 * child by ID in a fixed order and builds the instance through the private constructor. The two
 * included sub-layouts are not stored as plain views but wrapped in their own binding objects. Any
 * absent child stops the build with an exception that names it, so a returned instance has every
 * looked-up view present.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.material.textfield.TextInputEditText;

public final class PublishAuctionBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed only through getRoot, which the ViewBinding
   * interface requires.
   */
  private final ConstraintLayout rootView;

  public final TextView btnChooseCategory;

  public final TextView btnEditAttr;

  public final TextView btnSubmit;

  public final AppCompatImageButton btnToolbarBack;

  public final RecyclerView certificatePictureRecycleView;

  public final RecyclerView contentPictureRecycleView;

  public final RecyclerView contentVideoRecycleView;

  public final RecyclerView coverRecycleView;

  public final RecyclerView coverVideoRecycleView;

  public final TextInputEditText edtCertificate;

  public final TextInputEditText edtContentDesc;

  public final TextInputEditText edtTitle;

  public final ImageView ivCheckSyncVideo;

  public final LinearLayoutCompat layoutCertificatePicture;

  /**
   * Holds the binding of an included sub-layout rather than its root view, so that sub-layout's
   * own children are reached through this object's fields.
   */
  public final cc.zenbefen.dongjia.domain.binding.ClearCoverHintBinding layoutClearCoverHint;

  public final LinearLayoutCompat layoutContentPicture;

  public final ConstraintLayout layoutContentVideo;

  public final LinearLayoutCompat layoutCover;

  public final NestedScrollView layoutScroll;

  public final LinearLayoutCompat layoutSyncVideo;

  public final cc.zenbefen.dongjia.domain.binding.CoverSelectBinding layoutTransparentCover;

  public final LinearLayoutCompat layoutVideo;

  public final StatusLayout statusLayout;

  public final LinearLayoutCompat titleContentVideo;

  public final ConstraintLayout toolbar;

  public final TextView tvAttrHint;

  public final TextView tvChooseCategory;

  public final TextView tvCoverHint;

  public final TextView tvDescCount;

  public final TextView tvToolbarTitle;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; it stores
   * each argument as given and checks nothing itself.
   */
  private PublishAuctionBinding(ConstraintLayout rootView, TextView btnChooseCategory,
      TextView btnEditAttr, TextView btnSubmit, AppCompatImageButton btnToolbarBack,
      RecyclerView certificatePictureRecycleView, RecyclerView contentPictureRecycleView,
      RecyclerView contentVideoRecycleView, RecyclerView coverRecycleView,
      RecyclerView coverVideoRecycleView, TextInputEditText edtCertificate,
      TextInputEditText edtContentDesc, TextInputEditText edtTitle, ImageView ivCheckSyncVideo,
      LinearLayoutCompat layoutCertificatePicture,
      cc.zenbefen.dongjia.domain.binding.ClearCoverHintBinding layoutClearCoverHint,
      LinearLayoutCompat layoutContentPicture, ConstraintLayout layoutContentVideo,
      LinearLayoutCompat layoutCover, NestedScrollView layoutScroll,
      LinearLayoutCompat layoutSyncVideo,
      cc.zenbefen.dongjia.domain.binding.CoverSelectBinding layoutTransparentCover,
      LinearLayoutCompat layoutVideo, StatusLayout statusLayout,
      LinearLayoutCompat titleContentVideo, ConstraintLayout toolbar, TextView tvAttrHint,
      TextView tvChooseCategory, TextView tvCoverHint, TextView tvDescCount,
      TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnChooseCategory = btnChooseCategory;
    this.btnEditAttr = btnEditAttr;
    this.btnSubmit = btnSubmit;
    this.btnToolbarBack = btnToolbarBack;
    this.certificatePictureRecycleView = certificatePictureRecycleView;
    this.contentPictureRecycleView = contentPictureRecycleView;
    this.contentVideoRecycleView = contentVideoRecycleView;
    this.coverRecycleView = coverRecycleView;
    this.coverVideoRecycleView = coverVideoRecycleView;
    this.edtCertificate = edtCertificate;
    this.edtContentDesc = edtContentDesc;
    this.edtTitle = edtTitle;
    this.ivCheckSyncVideo = ivCheckSyncVideo;
    this.layoutCertificatePicture = layoutCertificatePicture;
    this.layoutClearCoverHint = layoutClearCoverHint;
    this.layoutContentPicture = layoutContentPicture;
    this.layoutContentVideo = layoutContentVideo;
    this.layoutCover = layoutCover;
    this.layoutScroll = layoutScroll;
    this.layoutSyncVideo = layoutSyncVideo;
    this.layoutTransparentCover = layoutTransparentCover;
    this.layoutVideo = layoutVideo;
    this.statusLayout = statusLayout;
    this.titleContentVideo = titleContentVideo;
    this.toolbar = toolbar;
    this.tvAttrHint = tvAttrHint;
    this.tvChooseCategory = tvChooseCategory;
    this.tvCoverHint = tvCoverHint;
    this.tvDescCount = tvDescCount;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  /**
   * Returns the view that bind received, with its static type narrowed from View to this layout's
   * root class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout attributes are not turned into layout
   * parameters; the root is then bound as a detached view.
   */
  @NonNull
  public static PublishAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly to add the
   * root.
   */
  @NonNull
  public static PublishAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, while parent is still passed so the root's
    // layout attributes resolve into parameters matching that parent; attaching is done by hand
    // just below.
    View root = inflater.inflate(R.layout.goods_activity_publish_auction, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a required view is missing the exception is
      // thrown after the root is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required IDs, not only one produced by inflate; the
   * root must also be a ConstraintLayout, or the final cast fails.
   */
  @NonNull
  public static PublishAuctionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure reports the missing one.
    int id;
    // A break out of this labelled block skips the construction and falls through to the error
    // path below; the only normal exit from the block is the return.
    missingId: {
      id = R.id.btnChooseCategory;
      // findViewById searches the root and all its descendants; if an ID occurs more than once,
      // the first view the search meets is the one used.
      TextView btnChooseCategory = rootView.findViewById(id);
      if (btnChooseCategory == null) {
        break missingId;
      }

      id = R.id.btnEditAttr;
      TextView btnEditAttr = rootView.findViewById(id);
      if (btnEditAttr == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.certificatePictureRecycleView;
      RecyclerView certificatePictureRecycleView = rootView.findViewById(id);
      if (certificatePictureRecycleView == null) {
        break missingId;
      }

      id = R.id.contentPictureRecycleView;
      RecyclerView contentPictureRecycleView = rootView.findViewById(id);
      if (contentPictureRecycleView == null) {
        break missingId;
      }

      id = R.id.contentVideoRecycleView;
      RecyclerView contentVideoRecycleView = rootView.findViewById(id);
      if (contentVideoRecycleView == null) {
        break missingId;
      }

      id = R.id.coverRecycleView;
      RecyclerView coverRecycleView = rootView.findViewById(id);
      if (coverRecycleView == null) {
        break missingId;
      }

      id = R.id.coverVideoRecycleView;
      RecyclerView coverVideoRecycleView = rootView.findViewById(id);
      if (coverVideoRecycleView == null) {
        break missingId;
      }

      id = R.id.edtCertificate;
      TextInputEditText edtCertificate = rootView.findViewById(id);
      if (edtCertificate == null) {
        break missingId;
      }

      id = R.id.edtContentDesc;
      TextInputEditText edtContentDesc = rootView.findViewById(id);
      if (edtContentDesc == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      TextInputEditText edtTitle = rootView.findViewById(id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.ivCheckSyncVideo;
      ImageView ivCheckSyncVideo = rootView.findViewById(id);
      if (ivCheckSyncVideo == null) {
        break missingId;
      }

      id = R.id.layoutCertificatePicture;
      LinearLayoutCompat layoutCertificatePicture = rootView.findViewById(id);
      if (layoutCertificatePicture == null) {
        break missingId;
      }

      // Looked up as a plain View because only its place in the tree matters here; typed access to
      // its children comes from the binding built next.
      id = R.id.layoutClearCoverHint;
      View layoutClearCoverHint = rootView.findViewById(id);
      if (layoutClearCoverHint == null) {
        break missingId;
      }
      // The found view becomes the root handed to the sub-layout's own bind, which resolves that
      // sub-layout's children beneath it.
      cc.zenbefen.dongjia.domain.binding.ClearCoverHintBinding binding_layoutClearCoverHint = cc.zenbefen.dongjia.domain.binding.ClearCoverHintBinding.bind(layoutClearCoverHint);

      id = R.id.layoutContentPicture;
      LinearLayoutCompat layoutContentPicture = rootView.findViewById(id);
      if (layoutContentPicture == null) {
        break missingId;
      }

      id = R.id.layoutContentVideo;
      ConstraintLayout layoutContentVideo = rootView.findViewById(id);
      if (layoutContentVideo == null) {
        break missingId;
      }

      id = R.id.layoutCover;
      LinearLayoutCompat layoutCover = rootView.findViewById(id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.layoutScroll;
      NestedScrollView layoutScroll = rootView.findViewById(id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.layoutSyncVideo;
      LinearLayoutCompat layoutSyncVideo = rootView.findViewById(id);
      if (layoutSyncVideo == null) {
        break missingId;
      }

      id = R.id.layoutTransparentCover;
      View layoutTransparentCover = rootView.findViewById(id);
      if (layoutTransparentCover == null) {
        break missingId;
      }
      // Same two-step handling as the other included sub-layout: find the view first, then wrap it
      // in its binding so its children are reached through that object.
      cc.zenbefen.dongjia.domain.binding.CoverSelectBinding binding_layoutTransparentCover = cc.zenbefen.dongjia.domain.binding.CoverSelectBinding.bind(layoutTransparentCover);

      id = R.id.layoutVideo;
      LinearLayoutCompat layoutVideo = rootView.findViewById(id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.titleContentVideo;
      LinearLayoutCompat titleContentVideo = rootView.findViewById(id);
      if (titleContentVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAttrHint;
      TextView tvAttrHint = rootView.findViewById(id);
      if (tvAttrHint == null) {
        break missingId;
      }

      id = R.id.tvChooseCategory;
      TextView tvChooseCategory = rootView.findViewById(id);
      if (tvChooseCategory == null) {
        break missingId;
      }

      id = R.id.tvCoverHint;
      TextView tvCoverHint = rootView.findViewById(id);
      if (tvCoverHint == null) {
        break missingId;
      }

      id = R.id.tvDescCount;
      TextView tvDescCount = rootView.findViewById(id);
      if (tvDescCount == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; if the layout root is not a
      // ConstraintLayout, this cast throws a ClassCastException even though all children were
      // found.
      return new PublishAuctionBinding((ConstraintLayout) rootView, btnChooseCategory, btnEditAttr,
          btnSubmit, btnToolbarBack, certificatePictureRecycleView, contentPictureRecycleView,
          contentVideoRecycleView, coverRecycleView, coverVideoRecycleView, edtCertificate,
          edtContentDesc, edtTitle, ivCheckSyncVideo, layoutCertificatePicture,
          binding_layoutClearCoverHint, layoutContentPicture, layoutContentVideo, layoutCover,
          layoutScroll, layoutSyncVideo, binding_layoutTransparentCover, layoutVideo, statusLayout,
          titleContentVideo, toolbar, tvAttrHint, tvChooseCategory, tvCoverHint, tvDescCount,
          tvToolbarTitle);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form; for example, if
    // every view before tvDescCount is found but that one is not, id still holds R.id.tvDescCount
    // and the message ends in id/tvDescCount.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as an unchecked NullPointerException at bind time, so a missing view
    // shows up at once rather than as a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

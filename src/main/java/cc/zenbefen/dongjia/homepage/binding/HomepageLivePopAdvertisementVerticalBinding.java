/*
 * Binds homepage_live_pop_advertisement_dialog_vertical, looking up the same sixteen IDs, with the
 * same view types, as HomepageLivePopAdvertisementHorizontalBinding. inflate produces the view
 * tree, and bind resolves each child by ID in a fixed order. It wraps the view found for
 * layoutEmpty in HomepageLivePopAdvertisementIncludeBinding. When every lookup succeeds it returns
 * a binding holding all views; the first absent ID ends the search and becomes a
 * NullPointerException naming that resource.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public final class HomepageLivePopAdvertisementVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnInto;

  @NonNull
  public final ImageView btnMute;

  @NonNull
  public final CardView containerVideo;

  /**
   * Inner ConstraintLayout found by ID beneath the root; it is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout dialogContainer;

  /**
   * One of six Guidelines bound here; bind requires each of the six IDs to resolve to a Guideline.
   */
  @NonNull
  public final Guideline guidLine;

  @NonNull
  public final Guideline guidLineBtn;

  @NonNull
  public final Guideline guidLivingLeft;

  @NonNull
  public final Guideline guidLivingTop;

  @NonNull
  public final Guideline guidMuteBottom;

  @NonNull
  public final Guideline guidMuteRight;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLiving;

  /**
   * Wraps the view found under R.id.layoutEmpty, giving access to its ivEmpty and tvState
   * children.
   */
  @NonNull
  public final HomepageLivePopAdvertisementIncludeBinding layoutEmpty;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TXCloudVideoView videoView;

  private HomepageLivePopAdvertisementVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView btnInto, @NonNull ImageView btnMute,
      @NonNull CardView containerVideo, @NonNull ConstraintLayout dialogContainer,
      @NonNull Guideline guidLine, @NonNull Guideline guidLineBtn,
      @NonNull Guideline guidLivingLeft, @NonNull Guideline guidLivingTop,
      @NonNull Guideline guidMuteBottom, @NonNull Guideline guidMuteRight,
      @NonNull ImageView ivBackground, @NonNull ImageView ivLiving,
      @NonNull HomepageLivePopAdvertisementIncludeBinding layoutEmpty,
      @NonNull ProgressBar progress, @NonNull TXCloudVideoView videoView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnInto = btnInto;
    this.btnMute = btnMute;
    this.containerVideo = containerVideo;
    this.dialogContainer = dialogContainer;
    this.guidLine = guidLine;
    this.guidLineBtn = guidLineBtn;
    this.guidLivingLeft = guidLivingLeft;
    this.guidLivingTop = guidLivingTop;
    this.guidMuteBottom = guidMuteBottom;
    this.guidMuteRight = guidMuteRight;
    this.ivBackground = ivBackground;
    this.ivLiving = ivLiving;
    this.layoutEmpty = layoutEmpty;
    this.progress = progress;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLivePopAdvertisementVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLivePopAdvertisementVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the layout's own root for bind. If
    // attachToParent is true the root is added to parent next, so parent must then be non-null.
    View root = inflater.inflate(R.layout.homepage_live_pop_advertisement_dialog_vertical, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLivePopAdvertisementVerticalBinding bind(@NonNull View rootView) {
    // Before each lookup id is set to the ID being searched, so on a break it identifies the
    // missing view.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnInto;
      ImageView btnInto = rootView.findViewById(id);
      if (btnInto == null) {
        break missingId;
      }

      id = R.id.btnMute;
      ImageView btnMute = rootView.findViewById(id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.containerVideo;
      CardView containerVideo = rootView.findViewById(id);
      if (containerVideo == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      ConstraintLayout dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.guidLine;
      Guideline guidLine = rootView.findViewById(id);
      if (guidLine == null) {
        break missingId;
      }

      id = R.id.guidLineBtn;
      Guideline guidLineBtn = rootView.findViewById(id);
      if (guidLineBtn == null) {
        break missingId;
      }

      id = R.id.guidLivingLeft;
      Guideline guidLivingLeft = rootView.findViewById(id);
      if (guidLivingLeft == null) {
        break missingId;
      }

      id = R.id.guidLivingTop;
      Guideline guidLivingTop = rootView.findViewById(id);
      if (guidLivingTop == null) {
        break missingId;
      }

      id = R.id.guidMuteBottom;
      Guideline guidMuteBottom = rootView.findViewById(id);
      if (guidMuteBottom == null) {
        break missingId;
      }

      id = R.id.guidMuteRight;
      Guideline guidMuteRight = rootView.findViewById(id);
      if (guidMuteRight == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivLiving;
      ImageView ivLiving = rootView.findViewById(id);
      if (ivLiving == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // Kept as a plain View since only the included layout's root is found by this ID; the nested
      // bind resolves its children.
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Any exception from this nested bind, for an absent ivEmpty or tvState, escapes directly.
      // It takes precedence over a missing progress or videoView, which are only looked up
      // afterwards.
      HomepageLivePopAdvertisementIncludeBinding binding_layoutEmpty = HomepageLivePopAdvertisementIncludeBinding.bind(layoutEmpty);

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.videoView;
      TXCloudVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // All sixteen lookups have succeeded by this point; the cast of the root to ConstraintLayout
      // throws ClassCastException for any other root type.
      return new HomepageLivePopAdvertisementVerticalBinding((ConstraintLayout) rootView, btnClose,
          btnInto, btnMute, containerVideo, dialogContainer, guidLine, guidLineBtn, guidLivingLeft,
          guidLivingTop, guidMuteBottom, guidMuteRight, ivBackground, ivLiving, binding_layoutEmpty,
          progress, videoView);
    }
    // Only the first gap is named. For example, with guidLivingTop and videoView both absent, the
    // search breaks at guidLivingTop, the ninth lookup, and the message names that resource alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

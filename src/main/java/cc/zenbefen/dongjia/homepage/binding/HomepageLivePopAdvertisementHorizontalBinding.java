/*
 * Binds homepage_live_pop_advertisement_dialog_horizontal: a ConstraintLayout root with close,
 * enter and mute buttons, a card holding a TXCloudVideoView, an inner container, six Guidelines,
 * background and living images, a progress bar and an included sub-layout. inflate builds the tree
 * and hands its root to bind, which looks up sixteen child views in a fixed order and returns them
 * as final fields. The included layout is not kept as a raw View. It is wrapped by
 * HomepageLivePopAdvertisementIncludeBinding, so its own children are reachable through
 * layoutEmpty. Any absent ID stops the search and is reported by resource name.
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

public final class HomepageLivePopAdvertisementHorizontalBinding implements ViewBinding {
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
   * A ConstraintLayout found below the root by its own ID, separate from the private rootView.
   */
  @NonNull
  public final ConstraintLayout dialogContainer;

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
   * Holds the binding of the included layout rather than a View; that binding's root is the view
   * found under R.id.layoutEmpty.
   */
  @NonNull
  public final HomepageLivePopAdvertisementIncludeBinding layoutEmpty;

  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as TXCloudVideoView, so bind needs the view under R.id.videoView to be that class or a
   * subclass.
   */
  @NonNull
  public final TXCloudVideoView videoView;

  private HomepageLivePopAdvertisementHorizontalBinding(@NonNull ConstraintLayout rootView,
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
  public static HomepageLivePopAdvertisementHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLivePopAdvertisementHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts to
    // ConstraintLayout. A true attachToParent adds it to parent afterwards and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.homepage_live_pop_advertisement_dialog_horizontal,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLivePopAdvertisementHorizontalBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after any break it names the view that was not found.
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
      // Fetched as a plain View because only the include's root is addressed by this ID; its
      // children are resolved by the nested bind below.
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if ivEmpty or tvState is absent,
      // outside this method's missingId handling. It runs before progress and videoView are looked
      // up, so such a failure is reported first even if those later views are also missing.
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

      // Reached only after all sixteen lookups and the nested bind succeed; the root must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new HomepageLivePopAdvertisementHorizontalBinding((ConstraintLayout) rootView,
          btnClose, btnInto, btnMute, containerVideo, dialogContainer, guidLine, guidLineBtn,
          guidLivingLeft, guidLivingTop, guidMuteBottom, guidMuteRight, ivBackground, ivLiving,
          binding_layoutEmpty, progress, videoView);
    }
    // For example, if every view up to ivLiving exists but layoutEmpty does not, id is
    // R.id.layoutEmpty and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the scene_fragment_pure_live_session layout: a ConstraintLayout root holding a fragment
 * container, a FixedViewPager, two cutout Guidelines, close, cover, menu, quit-full and share
 * images, a title, a login-follow tip with its close image, a BubbleView, spacers, a shadow view
 * and a nested user-info section. inflate creates the tree and passes it to bind. bind resolves
 * seventeen ids in a fixed order and builds the binding only when every one is present. The first
 * absent id ends the search and is reported by resource name in a NullPointerException.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.view.widget.FixedViewPager;
import cc.zenbefen.dongjia.uitoy.widget.BubbleView;

public final class LiveSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * This is the same object as root. bind assigns both from the one cast of rootView, so it is not
   * a separate child found by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Space followTipSpace;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Guideline guideCutoutHorizontal;

  @NonNull
  public final Guideline guideCutoutVertical;

  /**
   * Wraps the included user-info subtree rather than a single view. It is built by
   * UserInfoBinding.bind from the view found with id includeUserInfo.
   */
  @NonNull
  public final UserInfoBinding includeUserInfo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivQuitFull;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView loginTipClose;

  @NonNull
  public final RelativeLayout loginTipFollow;

  @NonNull
  public final Space space;

  @NonNull
  public final BubbleView tipBubbleView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FixedViewPager viewPager;

  private LiveSessionBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootLayout,
      @NonNull Space followTipSpace, @NonNull FrameLayout fragmentContainer,
      @NonNull Guideline guideCutoutHorizontal, @NonNull Guideline guideCutoutVertical,
      @NonNull UserInfoBinding includeUserInfo, @NonNull ImageView ivClose,
      @NonNull ImageView ivCover, @NonNull ImageView ivMenu, @NonNull ImageView ivQuitFull,
      @NonNull ImageView ivShare, @NonNull ImageView loginTipClose,
      @NonNull RelativeLayout loginTipFollow, @NonNull Space space,
      @NonNull BubbleView tipBubbleView, @NonNull View topShadow, @NonNull TextView tvTitle,
      @NonNull FixedViewPager viewPager) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.followTipSpace = followTipSpace;
    this.fragmentContainer = fragmentContainer;
    this.guideCutoutHorizontal = guideCutoutHorizontal;
    this.guideCutoutVertical = guideCutoutVertical;
    this.includeUserInfo = includeUserInfo;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivMenu = ivMenu;
    this.ivQuitFull = ivQuitFull;
    this.ivShare = ivShare;
    this.loginTipClose = loginTipClose;
    this.loginTipFollow = loginTipFollow;
    this.space = space;
    this.tipBubbleView = tipBubbleView;
    this.topShadow = topShadow;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  /**
   * Satisfies ViewBinding by returning the same object as getRootLayout, typed as View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static LiveSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root even when a
    // parent is given. Attaching then happens through addView, which throws if the parent is null.
    View root = inflater.inflate(R.layout.scene_fragment_pure_live_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSessionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id tracks the id currently being searched, so a break leaves it on the failing view. For
    // example, if everything through ivCover is present but ivMenu is absent, the error names
    // ivMenu and nothing after it is searched.
    missingId: {
      // This cast runs before any lookup. A root of another type therefore throws
      // ClassCastException before any missing id can be reported.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.followTipSpace;
      Space followTipSpace = rootView.findViewById(id);
      if (followTipSpace == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.guide_cutout_horizontal;
      Guideline guideCutoutHorizontal = rootView.findViewById(id);
      if (guideCutoutHorizontal == null) {
        break missingId;
      }

      id = R.id.guide_cutout_vertical;
      Guideline guideCutoutVertical = rootView.findViewById(id);
      if (guideCutoutVertical == null) {
        break missingId;
      }

      id = R.id.includeUserInfo;
      // Only the presence of the include is checked here; its nested binding is built on the next
      // line. Lookups from ivClose onward start only after that nested bind returns.
      View includeUserInfoView = rootView.findViewById(id);
      if (includeUserInfoView == null) {
        break missingId;
      }
      UserInfoBinding includeUserInfo = UserInfoBinding.bind(includeUserInfoView);

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivQuitFull;
      ImageView ivQuitFull = rootView.findViewById(id);
      if (ivQuitFull == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.loginTipClose;
      ImageView loginTipClose = rootView.findViewById(id);
      if (loginTipClose == null) {
        break missingId;
      }

      id = R.id.loginTipFollow;
      RelativeLayout loginTipFollow = rootView.findViewById(id);
      if (loginTipFollow == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tipBubbleView;
      BubbleView tipBubbleView = rootView.findViewById(id);
      if (tipBubbleView == null) {
        break missingId;
      }

      id = R.id.topShadow;
      View topShadow = rootView.findViewById(id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root and once as rootLayout.
      return new LiveSessionBinding((ConstraintLayout) rootView, rootLayout, followTipSpace,
          fragmentContainer, guideCutoutHorizontal, guideCutoutVertical, includeUserInfo, ivClose,
          ivCover, ivMenu, ivQuitFull, ivShare, loginTipClose, loginTipFollow, space, tipBubbleView,
          topShadow, tvTitle, viewPager);
    }
    // getResourceName returns the package:type/entry form. When viewPager is the absent view, the
    // message reads "Missing required view with ID: <package>:id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

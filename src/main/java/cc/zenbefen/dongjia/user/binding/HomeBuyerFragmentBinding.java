/*
 * Gives typed, non-null access to the views of the user_fragment_home_buyer layout so callers do
 * not search for them one at a time. Either inflate overload builds the view tree and passes its
 * root to bind. bind finds each required child by id, binds the toolbar include through
 * ToolbarHomeBuyerBinding, and only then calls the private constructor. A missing child stops
 * construction with a NullPointerException that names the id. The instance holds references into
 * that one tree and keeps no other state.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.FixedViewPager;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class HomeBuyerFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the view it receives to FrameLayout,
   * so a layout whose root is another type fails with ClassCastException, and only after all
   * children were found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout focusLayout;

  @NonNull
  public final LinearLayout medalLayout;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds a nested binding rather than a view: the R.id.toolbar child is handed to
   * ToolbarHomeBuyerBinding.bind, so the toolbar's own children are reached through this object.
   */
  @NonNull
  public final ToolbarHomeBuyerBinding toolbarBinding;

  @NonNull
  public final TextView fansCountText;

  @NonNull
  public final TextView fansLabelText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView followCountText;

  @NonNull
  public final TextView followLabelText;

  @NonNull
  public final TextView medalText;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final FixedViewPager viewPager;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null. Adding a view means changing the field, this parameter list and the call in
   * bind together, in matching positions.
   */
  private HomeBuyerFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView avatarImage,
      @NonNull ImageView backgroundImage, @NonNull LinearLayout focusLayout,
      @NonNull LinearLayout medalLayout, @NonNull LinearLayout userInfoLayout,
      @NonNull Space spaceView, @NonNull TabLayout tabLayout,
      @NonNull ToolbarHomeBuyerBinding toolbarBinding, @NonNull TextView fansCountText,
      @NonNull TextView fansLabelText, @NonNull TextView followText,
      @NonNull TextView followCountText, @NonNull TextView followLabelText,
      @NonNull TextView medalText, @NonNull TextView usernameText,
      @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.focusLayout = focusLayout;
    this.medalLayout = medalLayout;
    this.userInfoLayout = userInfoLayout;
    this.spaceView = spaceView;
    this.tabLayout = tabLayout;
    this.toolbarBinding = toolbarBinding;
    this.fansCountText = fansCountText;
    this.fansLabelText = fansLabelText;
    this.followText = followText;
    this.followCountText = followCountText;
    this.followLabelText = followLabelText;
    this.medalText = medalText;
    this.usernameText = usernameText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, typed narrower than View so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static HomeBuyerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBuyerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters from it.
    // Passing false makes inflate return the inflated root instead of the parent, and bind needs
    // that root.
    View root = inflater.inflate(R.layout.user_fragment_home_buyer, parent, false);
    // Attaching is done by hand after inflation, so the returned binding wraps the new root
    // whichever way attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBuyerFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, and a break skips the return. Control therefore
    // reaches the throw with id naming the first view not found, in lookup order. For example, if
    // ll_focus and tvUsername are both absent, only ll_focus is reported.
    missingId: {
      id = R.id.appBarLayout;
      // findViewById searches rootView and all its descendants, so a view nested at any depth
      // under the root satisfies the lookup.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ll_focus;
      LinearLayout focusLayout = rootView.findViewById(id);
      if (focusLayout == null) {
        break missingId;
      }

      id = R.id.ll_medal;
      LinearLayout medalLayout = rootView.findViewById(id);
      if (medalLayout == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.spaceView;
      Space spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its presence is checked before it is handed to the
      // nested binding.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs after the toolbar is known to exist but before the text views are checked, so the
      // nested bind has already run even when a later lookup fails.
      ToolbarHomeBuyerBinding toolbarBinding = ToolbarHomeBuyerBinding.bind(toolbar);

      id = R.id.tvFansCount;
      TextView fansCountText = rootView.findViewById(id);
      if (fansCountText == null) {
        break missingId;
      }

      id = R.id.tvFansLabel;
      TextView fansLabelText = rootView.findViewById(id);
      if (fansLabelText == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView followText = rootView.findViewById(id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.tvFollowCount;
      TextView followCountText = rootView.findViewById(id);
      if (followCountText == null) {
        break missingId;
      }

      id = R.id.tvFollowLabel;
      TextView followLabelText = rootView.findViewById(id);
      if (followLabelText == null) {
        break missingId;
      }

      id = R.id.tv_medal;
      TextView medalText = rootView.findViewById(id);
      if (medalText == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView usernameText = rootView.findViewById(id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every field of the new binding is non-null.
      return new HomeBuyerFragmentBinding((FrameLayout) rootView, appBarLayout, avatarImage,
          backgroundImage, focusLayout, medalLayout, userInfoLayout, spaceView, tabLayout,
          toolbarBinding, fansCountText, fansLabelText, followText, followCountText, followLabelText,
          medalText, usernameText, viewPager);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message reads as a
    // name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither bind nor inflate declares it, and it surfaces at whichever of them the
    // caller invoked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

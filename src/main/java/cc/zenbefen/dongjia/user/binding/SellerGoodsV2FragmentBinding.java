/*
 * Binds the user_fragment_home_seller_goods_v2 layout to thirty-two typed public fields. The
 * layout is a ConstraintLayout root with an app bar header, a toolbar row, a tab layout and a
 * ViewPager2. inflate builds the tree and passes its root to bind, which looks up each child in a
 * fixed order and binds the included layoutFilter view through HomeIncludeTabFilterBinding. The
 * binding is constructed only after every lookup returned non-null; a missing child ends bind with
 * a NullPointerException naming the first absent id.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.ExpandableTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class SellerGoodsV2FragmentBinding implements ViewBinding {
  /**
   * Exposed through getRoot as ConstraintLayout; the cast in bind requires the inflated root to be
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a constraint helper that draws nothing, but it still has to be
   * present for bind to succeed.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView followButton;

  @NonNull
  public final TextView toolbarFollowButton;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final AppCompatImageView toolbarAvatarImage;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout enterpriseAuthLayout;

  /**
   * Nested binding for the view with id layoutFilter, built from that view rather than from
   * rootView, so the include's children are reached through this object.
   */
  @NonNull
  public final HomeIncludeTabFilterBinding filterBinding;

  @NonNull
  public final LinearLayoutCompat headerStuffLayout;

  @NonNull
  public final LinearLayout headerTopLayout;

  @NonNull
  public final HorizontalScrollView tagLayout;

  @NonNull
  public final LinearLayoutCompat toolbarUserInfoLayout;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  @NonNull
  public final ImageView placeHolderImage;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View segmentView;

  /**
   * This is the Material components TabLayout, not the cc.zenbefen widgets TabLayout that
   * HomeBuyerFragmentBinding holds.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Here the R.id.toolbar view resolves to a ConstraintLayout. Its buttons and texts are also
   * bound as separate fields below, since findViewById reaches all descendants.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final AppCompatImageView toolbarBackButton;

  @NonNull
  public final AppCompatImageView toolbarCategoryButton;

  @NonNull
  public final AppCompatImageView toolbarSearchButton;

  @NonNull
  public final AppCompatImageView toolbarShareButton;

  @NonNull
  public final ExpandableTextView descriptionText;

  @NonNull
  public final TextView fansText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView tag1Text;

  @NonNull
  public final TextView tag2Text;

  @NonNull
  public final TextView tag3Text;

  @NonNull
  public final TextView toolbarUsernameText;

  @NonNull
  public final TextView usernameText;

  /**
   * The androidx ViewPager2, not the FixedViewPager used by the buyer binding.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind is the only caller, passing arguments in the same order as its lookups. Adding a
   * view means changing the field, this parameter list and the call in bind together, in matching
   * positions.
   */
  private SellerGoodsV2FragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView followButton,
      @NonNull TextView toolbarFollowButton, @NonNull AppCompatImageView avatarImage,
      @NonNull ImageView backgroundImage, @NonNull AppCompatImageView toolbarAvatarImage,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull LinearLayout enterpriseAuthLayout, @NonNull HomeIncludeTabFilterBinding filterBinding,
      @NonNull LinearLayoutCompat headerStuffLayout, @NonNull LinearLayout headerTopLayout,
      @NonNull HorizontalScrollView tagLayout, @NonNull LinearLayoutCompat toolbarUserInfoLayout,
      @NonNull ConstraintLayout userInfoLayout, @NonNull ImageView placeHolderImage,
      @NonNull View segmentView, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout toolbarLayout, @NonNull AppCompatImageView toolbarBackButton,
      @NonNull AppCompatImageView toolbarCategoryButton,
      @NonNull AppCompatImageView toolbarSearchButton,
      @NonNull AppCompatImageView toolbarShareButton, @NonNull ExpandableTextView descriptionText,
      @NonNull TextView fansText, @NonNull TextView locationText, @NonNull TextView tag1Text,
      @NonNull TextView tag2Text, @NonNull TextView tag3Text,
      @NonNull TextView toolbarUsernameText, @NonNull TextView usernameText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.followButton = followButton;
    this.toolbarFollowButton = toolbarFollowButton;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.toolbarAvatarImage = toolbarAvatarImage;
    this.appBarLayout = appBarLayout;
    this.headerLayout = headerLayout;
    this.enterpriseAuthLayout = enterpriseAuthLayout;
    this.filterBinding = filterBinding;
    this.headerStuffLayout = headerStuffLayout;
    this.headerTopLayout = headerTopLayout;
    this.tagLayout = tagLayout;
    this.toolbarUserInfoLayout = toolbarUserInfoLayout;
    this.userInfoLayout = userInfoLayout;
    this.placeHolderImage = placeHolderImage;
    this.segmentView = segmentView;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarCategoryButton = toolbarCategoryButton;
    this.toolbarSearchButton = toolbarSearchButton;
    this.toolbarShareButton = toolbarShareButton;
    this.descriptionText = descriptionText;
    this.fansText = fansText;
    this.locationText = locationText;
    this.tag1Text = tag1Text;
    this.tag2Text = tag2Text;
    this.tag3Text = tag3Text;
    this.toolbarUsernameText = toolbarUsernameText;
    this.usernameText = usernameText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind received, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static SellerGoodsV2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerGoodsV2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; the parent, when given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.user_fragment_home_seller_goods_v2, parent, false);
    // addView appends the root as the parent's last child, and only when the caller asked for
    // attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerGoodsV2FragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported: each step overwrites id before searching, and a
    // break leaves the block with that id, skipping every later lookup. For example, if the layout
    // lacked both tvFans and viewPager, the search stops at tvFans and the message names tvFans.
    missingId: {
      id = R.id.barrier;
      // findViewById searches rootView and all its descendants, so the toolbar children below are
      // found from the root without going through toolbarLayout.
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      TextView followButton = rootView.findViewById(id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.btnToolbarFollow;
      TextView toolbarFollowButton = rootView.findViewById(id);
      if (toolbarFollowButton == null) {
        break missingId;
      }

      // The id ivAvatar is typed AppCompatImageView here. If the layout holds a view of a
      // different class under this id, the generic findViewById fails with ClassCastException, not
      // with the missing-view message.
      id = R.id.ivAvatar;
      AppCompatImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ivToolbarAvatar;
      AppCompatImageView toolbarAvatarImage = rootView.findViewById(id);
      if (toolbarAvatarImage == null) {
        break missingId;
      }

      id = R.id.layoutAppbar;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.layoutConstraintHeader;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.layoutEnterpriseAuth;
      LinearLayout enterpriseAuthLayout = rootView.findViewById(id);
      if (enterpriseAuthLayout == null) {
        break missingId;
      }

      id = R.id.layoutFilter;
      // Fetched as a plain View because only its presence is checked before the nested binding
      // takes over.
      View layoutFilter = rootView.findViewById(id);
      if (layoutFilter == null) {
        break missingId;
      }
      // Bound before the remaining header and toolbar lookups; an exception thrown from the nested
      // bind leaves this method at this point.
      HomeIncludeTabFilterBinding filterBinding = HomeIncludeTabFilterBinding.bind(layoutFilter);

      id = R.id.layoutHeaderStuff;
      LinearLayoutCompat headerStuffLayout = rootView.findViewById(id);
      if (headerStuffLayout == null) {
        break missingId;
      }

      id = R.id.layoutHeaderTop;
      LinearLayout headerTopLayout = rootView.findViewById(id);
      if (headerTopLayout == null) {
        break missingId;
      }

      id = R.id.layoutTag;
      HorizontalScrollView tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.layoutToolbarUserInfo;
      LinearLayoutCompat toolbarUserInfoLayout = rootView.findViewById(id);
      if (toolbarUserInfoLayout == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      ConstraintLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.placeHolder;
      ImageView placeHolderImage = rootView.findViewById(id);
      if (placeHolderImage == null) {
        break missingId;
      }

      // Only checked for non-null, and since the field is a plain View, any view type under this
      // id satisfies it.
      id = R.id.segment;
      View segmentView = rootView.findViewById(id);
      if (segmentView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // R.id.toolbar must be a ConstraintLayout in this layout, because the generic lookup casts
      // to that type.
      ConstraintLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbarBack;
      AppCompatImageView toolbarBackButton = rootView.findViewById(id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbarCategory;
      AppCompatImageView toolbarCategoryButton = rootView.findViewById(id);
      if (toolbarCategoryButton == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      AppCompatImageView toolbarSearchButton = rootView.findViewById(id);
      if (toolbarSearchButton == null) {
        break missingId;
      }

      id = R.id.toolbarShare;
      AppCompatImageView toolbarShareButton = rootView.findViewById(id);
      if (toolbarShareButton == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      ExpandableTextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvFans;
      TextView fansText = rootView.findViewById(id);
      if (fansText == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      // The three tag texts are each required. A layout holding only tv_tag1 and tv_tag2 passes
      // these two steps and then fails bind at tv_tag3.
      id = R.id.tv_tag1;
      TextView tag1Text = rootView.findViewById(id);
      if (tag1Text == null) {
        break missingId;
      }

      id = R.id.tv_tag2;
      TextView tag2Text = rootView.findViewById(id);
      if (tag2Text == null) {
        break missingId;
      }

      id = R.id.tv_tag3;
      TextView tag3Text = rootView.findViewById(id);
      if (tag3Text == null) {
        break missingId;
      }

      id = R.id.tvToolbarUsername;
      TextView toolbarUsernameText = rootView.findViewById(id);
      if (toolbarUsernameText == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView usernameText = rootView.findViewById(id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups passed, with layoutFilter counted through its
      // nested binding, so every field of the new binding is non-null.
      return new SellerGoodsV2FragmentBinding((ConstraintLayout) rootView, barrier, followButton,
          toolbarFollowButton, avatarImage, backgroundImage, toolbarAvatarImage, appBarLayout,
          headerLayout, enterpriseAuthLayout, filterBinding, headerStuffLayout, headerTopLayout,
          tagLayout, toolbarUserInfoLayout, userInfoLayout, placeHolderImage, segmentView,
          tabLayout, toolbarLayout, toolbarBackButton, toolbarCategoryButton, toolbarSearchButton,
          toolbarShareButton, descriptionText, fansText, locationText, tag1Text, tag2Text, tag3Text,
          toolbarUsernameText, usernameText, viewPager);
    }
    // Converts the int left in id into its resource name, so the message reads as an id name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of bind and either inflate overload without being declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

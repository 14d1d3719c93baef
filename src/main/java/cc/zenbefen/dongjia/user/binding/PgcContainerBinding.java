/*
 * Exposes the views of the R.layout.user_activity_pgc_container layout, rooted at a FrameLayout,
 * as twenty-two public final fields plus the private root. The inflate overloads create that
 * layout and pass its root to bind. bind looks each child up by id in field order and either
 * constructs the binding or throws naming the first absent id. Construction only happens after
 * every lookup succeeds, so callers can use any field without a null check.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.web.widgets.NestedWebView;

public final class PgcContainerBinding implements ViewBinding {
  /**
   * Kept private and read through getRootLayout, which returns it as FrameLayout, and getRoot,
   * which returns it as View.
   */
  private final FrameLayout root;

  public final ConstraintLayout bottomLayout;

  public final ImageView btnFollow;

  public final ImageView btnShare;

  public final ImageView btnToolbarBack;

  /**
   * A FrameLayout child found by the id fragment; it is a plain view reference, separate from the
   * root FrameLayout.
   */
  public final FrameLayout fragment;

  public final ImageView ivAvatar;

  public final ImageView ivCover;

  public final ImageView ivCtf;

  public final LinearLayout layoutButtons;

  public final LinearLayout layoutCraftsmanInfo;

  public final FrameLayout layoutImage;

  public final RecyclerView recycleView;

  public final NestedScrollView scrollView;

  /**
   * segment and segment2 are typed as plain View, so bind accepts any view class for these ids.
   */
  public final View segment;

  public final View segment2;

  public final TextView tvCtfTitle;

  public final TextView tvRecommend;

  public final TextView tvSubTitle;

  public final TextView tvTime;

  public final TextView tvTitle;

  public final TextView tvUsername;

  /**
   * Typed as NestedWebView, so the view with id webview must be that class or a subclass, or the
   * implicit cast in bind throws ClassCastException.
   */
  public final NestedWebView webview;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  /**
   * Private so that instances only come from bind, which has checked that each argument was found.
   */
  private PgcContainerBinding(FrameLayout root, ConstraintLayout bottomLayout, ImageView btnFollow,
      ImageView btnShare, ImageView btnToolbarBack, FrameLayout fragment, ImageView ivAvatar,
      ImageView ivCover, ImageView ivCtf, LinearLayout layoutButtons,
      LinearLayout layoutCraftsmanInfo, FrameLayout layoutImage, RecyclerView recycleView,
      NestedScrollView scrollView, View segment, View segment2, TextView tvCtfTitle,
      TextView tvRecommend, TextView tvSubTitle, TextView tvTime, TextView tvTitle,
      TextView tvUsername, NestedWebView webview) {
    this.root = root;
    this.bottomLayout = bottomLayout;
    this.btnFollow = btnFollow;
    this.btnShare = btnShare;
    this.btnToolbarBack = btnToolbarBack;
    this.fragment = fragment;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivCtf = ivCtf;
    this.layoutButtons = layoutButtons;
    this.layoutCraftsmanInfo = layoutCraftsmanInfo;
    this.layoutImage = layoutImage;
    this.recycleView = recycleView;
    this.scrollView = scrollView;
    this.segment = segment;
    this.segment2 = segment2;
    this.tvCtfTitle = tvCtfTitle;
    this.tvRecommend = tvRecommend;
    this.tvSubTitle = tvSubTitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.webview = webview;
  }

  public FrameLayout getRootLayout() {
    return root;
  }

  public static PgcContainerBinding inflate(LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the caller is responsible for placing
    // the returned root.
    return inflate(inflater, null, false);
  }

  public static PgcContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than parent. When
    // attachToParent is true, the root is added below via addView.
    final View root = inflater.inflate(R.layout.user_activity_pgc_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PgcContainerBinding bind(View view) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error path, skipping the remaining lookups.
    missingId:
    {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = view.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      ImageView btnFollow = view.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = view.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnToolbarBack;
      ImageView btnToolbarBack = view.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = view.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = view.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = view.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivCtf;
      ImageView ivCtf = view.findViewById(id);
      if (ivCtf == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = view.findViewById(id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutCraftsmanInfo;
      LinearLayout layoutCraftsmanInfo = view.findViewById(id);
      if (layoutCraftsmanInfo == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      FrameLayout layoutImage = view.findViewById(id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = view.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = view.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.segment;
      View segment = view.findViewById(id);
      if (segment == null) {
        break missingId;
      }

      id = R.id.segment2;
      View segment2 = view.findViewById(id);
      if (segment2 == null) {
        break missingId;
      }

      id = R.id.tvCtfTitle;
      TextView tvCtfTitle = view.findViewById(id);
      if (tvCtfTitle == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = view.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = view.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = view.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = view.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = view.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.webview;
      NestedWebView webview = view.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null; the cast to FrameLayout
      // requires the given view to be of that type.
      return new PgcContainerBinding((FrameLayout) view, bottomLayout, btnFollow, btnShare, btnToolbarBack, fragment, ivAvatar, ivCover, ivCtf, layoutButtons, layoutCraftsmanInfo, layoutImage, recycleView, scrollView, segment, segment2, tvCtfTitle, tvRecommend, tvSubTitle, tvTime, tvTitle, tvUsername, webview);
    }
    // getResourceName turns the failing int id into its package:type/entry name, for example
    // package:id/btnShare when btnFollow was found but btnShare was not.
    String missingId = view.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so a layout lacking any
    // required id fails at bind time instead of at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

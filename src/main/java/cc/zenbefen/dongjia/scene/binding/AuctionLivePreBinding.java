/*
 * Gives typed access to the views of the scene_activity_auction_live_pre layout, which has a
 * FrameLayout root. The inflate methods create the tree and hand it to bind. bind looks up twelve
 * children by ID, casts each one to its declared class and passes them to the private constructor.
 * There are no nested bindings and no root alias here. The first ID that is not found stops the
 * lookups, and bind throws an exception naming it.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.widgets.SafeAreaLayout;
import cc.zenbefen.dongjia.widgets.StatusLayout;

/**
 * Holds only final references set once at construction and keeps no other state.
 */
public final class AuctionLivePreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutSubscribe;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SafeAreaLayout safeLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvSubscribeCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after all twelve lookups returned non-null, so no public field
   * is ever null.
   */
  private AuctionLivePreBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivShare, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutSubscribe, @NonNull RecyclerView recyclerView,
      @NonNull SafeAreaLayout safeLayout, @NonNull StatusLayout statusLayout,
      @NonNull LinearLayout toolbar, @NonNull TextView tvDetail, @NonNull TextView tvSubscribe,
      @NonNull TextView tvSubscribeCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.layoutBottom = layoutBottom;
    this.layoutSubscribe = layoutSubscribe;
    this.recyclerView = recyclerView;
    this.safeLayout = safeLayout;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.tvDetail = tvDetail;
    this.tvSubscribe = tvSubscribe;
    this.tvSubscribeCount = tvSubscribeCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionLivePreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLivePreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, with attachment left to the check below.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.scene_activity_auction_live_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen right after inflation, so a layout missing any required ID fails at creation
    // time.
    return bind(root);
  }

  @NonNull
  public static AuctionLivePreBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id.
    int id;
    // A failed lookup breaks out with id still holding the ID that was tried, which the code after
    // the block turns into the error message.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = (AppCompatImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = (LinearLayout) rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_subscribe;
      LinearLayout layoutSubscribe = (LinearLayout) rootView.findViewById(id);
      if (layoutSubscribe == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.safeLayout;
      // SafeAreaLayout and StatusLayout come from a shared widgets package, so the layout must use
      // those exact classes under these IDs.
      SafeAreaLayout safeLayout = (SafeAreaLayout) rootView.findViewById(id);
      if (safeLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = (StatusLayout) rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = (TextView) rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = (TextView) rootView.findViewById(id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_count;
      TextView tvSubscribeCount = (TextView) rootView.findViewById(id);
      if (tvSubscribeCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast to FrameLayout here.
      return new AuctionLivePreBinding((FrameLayout) rootView, ivBack, ivShare, layoutBottom,
          layoutSubscribe, recyclerView, safeLayout, statusLayout, toolbar, tvDetail, tvSubscribe,
          tvSubscribeCount, tvTitle);
    }
    // When several views are missing, only the first in lookup order is named, e.g. iv_back ahead
    // of tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name in package:type/entry form, naming the ID that was
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

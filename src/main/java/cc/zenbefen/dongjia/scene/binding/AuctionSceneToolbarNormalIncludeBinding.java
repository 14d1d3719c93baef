/*
 * Binds a toolbar include whose views are added straight into a caller's container rather than
 * under a root of their own: inflate attaches the layout to the parent and then binds the parent
 * itself. bind finds three image buttons, a Barrier, a plain View and a TextView by id in a fixed
 * order. It throws a NullPointerException naming the first id that is missing. getRoot returns
 * whatever view was bound, which after inflate is the parent.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionSceneToolbarNormalIncludeBinding implements ViewBinding {
  /**
   * Typed as a plain View because after inflate it is the container passed in, not a view from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton liveButton;

  @NonNull
  public final AppCompatImageButton rightButton;

  @NonNull
  public final Barrier toolbarBarrier;

  @NonNull
  public final View toolbarSegment;

  @NonNull
  public final TextView titleText;

  private AuctionSceneToolbarNormalIncludeBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatImageButton liveButton,
      @NonNull AppCompatImageButton rightButton, @NonNull Barrier toolbarBarrier,
      @NonNull View toolbarSegment, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.liveButton = liveButton;
    this.rightButton = rightButton;
    this.toolbarBarrier = toolbarBarrier;
    this.toolbarSegment = toolbarSegment;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionSceneToolbarNormalIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. It has to, since parent is
    // the view that bind searches next.
    inflater.inflate(R.layout.scene_fragment_auction_toolbar_normal_include, parent);
    return bind(parent);
  }

  @NonNull
  public static AuctionSceneToolbarNormalIncludeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnToolbarLive;
      AppCompatImageButton liveButton = rootView.findViewById(id);
      if (liveButton == null) {
        break missingId;
      }

      id = R.id.btnToolbarRight;
      AppCompatImageButton rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.toolbarBarrier;
      Barrier toolbarBarrier = rootView.findViewById(id);
      if (toolbarBarrier == null) {
        break missingId;
      }

      id = R.id.toolbarSegment;
      View toolbarSegment = rootView.findViewById(id);
      if (toolbarSegment == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // No cast: the root is stored as a plain View, so bind accepts any view whose subtree holds
      // these ids.
      return new AuctionSceneToolbarNormalIncludeBinding(rootView, backButton, liveButton,
          rightButton, toolbarBarrier, toolbarSegment, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

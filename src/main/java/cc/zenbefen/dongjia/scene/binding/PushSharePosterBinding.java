/*
 * Binds the share-poster dialog layout to typed fields: a background view, a card holding the
 * poster image, four LinearLayout containers and two text views. Both inflate overloads end in
 * bind, which finds the nine children by ID in a fixed order. If one is absent, bind throws a
 * NullPointerException naming the first missing ID, so a binding is never returned with a null
 * view.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class PushSharePosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under bg_dialog and typed as plain View, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View bgDialog;

  /**
   * Found under the ID card_bg_poster, which does not match the field name.
   */
  @NonNull
  public final CardView cardPoster;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final LinearLayout layoutAlbum;

  @NonNull
  public final LinearLayout layoutCopy;

  @NonNull
  public final LinearLayout layoutWechat;

  @NonNull
  public final LinearLayout layoutWecircle;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null.
   */
  private PushSharePosterBinding(@NonNull ConstraintLayout rootView, @NonNull View bgDialog,
      @NonNull CardView cardPoster, @NonNull ImageView ivPoster, @NonNull LinearLayout layoutAlbum,
      @NonNull LinearLayout layoutCopy, @NonNull LinearLayout layoutWechat,
      @NonNull LinearLayout layoutWecircle, @NonNull TextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgDialog = bgDialog;
    this.cardPoster = cardPoster;
    this.ivPoster = ivPoster;
    this.layoutAlbum = layoutAlbum;
    this.layoutCopy = layoutCopy;
    this.layoutWechat = layoutWechat;
    this.layoutWecircle = layoutWecircle;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushSharePosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushSharePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only on request; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.scene_dialog_end_push_share_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushSharePosterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in the listed order, and the first null one exits the block with id set to it.
    // Example: if layout_copy is missing, the first four views have been found, id equals
    // R.id.layout_copy, and the four later lookups are skipped.
    missingId: {
      id = R.id.bg_dialog;
      View bgDialog = rootView.findViewById(id);
      if (bgDialog == null) {
        break missingId;
      }

      id = R.id.card_bg_poster;
      CardView cardPoster = rootView.findViewById(id);
      if (cardPoster == null) {
        break missingId;
      }

      id = R.id.iv_poster;
      ImageView ivPoster = rootView.findViewById(id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.layout_album;
      LinearLayout layoutAlbum = rootView.findViewById(id);
      if (layoutAlbum == null) {
        break missingId;
      }

      id = R.id.layout_copy;
      LinearLayout layoutCopy = rootView.findViewById(id);
      if (layoutCopy == null) {
        break missingId;
      }

      id = R.id.layout_wechat;
      LinearLayout layoutWechat = rootView.findViewById(id);
      if (layoutWechat == null) {
        break missingId;
      }

      id = R.id.layout_wecircle;
      LinearLayout layoutWecircle = rootView.findViewById(id);
      if (layoutWecircle == null) {
        break missingId;
      }

      // The layout must use the camel-case ID tvText for this lookup to succeed; it is distinct
      // from tv_title, which is looked up next.
      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new PushSharePosterBinding((ConstraintLayout) rootView, bgDialog, cardPoster, ivPoster,
          layoutAlbum, layoutCopy, layoutWechat, layoutWecircle, tvText, tvTitle);
    }
    // Builds the message from the resource name of the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

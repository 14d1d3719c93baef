/*
 * Exposes the views of the scene_dialog_send_gift_item layout through final fields on one object:
 * a ConstraintLayout root, an inner ConstraintLayout, an image view and three text views. inflate
 * builds the layout, optionally adds it to a parent, and always finishes by calling bind. bind
 * checks every child by id and either returns the binding or throws NullPointerException on the
 * first absent one.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class SendGiftItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btnSend;

  public final ImageView ivCover;

  public final ConstraintLayout layoutContainer;

  public final TextView tvScore;

  public final TextView tvTitle;

  private SendGiftItemBinding(ConstraintLayout rootView, TextView btnSend,
      ImageView ivCover, ConstraintLayout layoutContainer,
      TextView tvScore, TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.ivCover = ivCover;
    this.layoutContainer = layoutContainer;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return getRootView();
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout.
   */
  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static SendGiftItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated without attaching, so the inflater returns this item's root, and
   * it is attached manually only when attachToParent is true. A non-null parent still gives the
   * root layout params built from the parent's type.
   */
  public static SendGiftItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_dialog_send_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SendGiftItemBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress. Lookups run btnSend, ivCover, layoutContainer, tvScore,
    // tvTitle, and the first null one breaks out with id still set to it.
    missingId: {
      id = R.id.btnSend;
      TextView btnSend = (TextView) rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = (TextView) rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A successful path reaches this point only after all five lookups returned non-null. The
      // root must itself be a ConstraintLayout or the cast throws.
      return new SendGiftItemBinding((ConstraintLayout) rootView, btnSend, ivCover,
          layoutContainer, tvScore, tvTitle);
    }
    // For example, a missing tvScore leaves id at R.id.tvScore, whose resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the user_preference_crowding layout, whose only view is a CardCrowdingView root. bind
 * therefore does no ID lookup and cannot fail because of a missing child.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.card.CardCrowdingView;
import cc.zenbefen.dongjia.user.R;

public final class PreferenceCrowdingBinding implements ViewBinding {
  @NonNull
  private final CardCrowdingView rootView;

  /**
   * Holds the same object as rootView, so getRoot and cardCrowding give one view.
   */
  @NonNull
  public final CardCrowdingView cardCrowding;

  private PreferenceCrowdingBinding(@NonNull CardCrowdingView rootView,
      @NonNull CardCrowdingView cardCrowding) {
    this.rootView = rootView;
    this.cardCrowding = cardCrowding;
  }

  @Override
  @NonNull
  public CardCrowdingView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceCrowdingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceCrowdingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_preference_crowding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceCrowdingBinding bind(@NonNull View rootView) {
    // With no children to search, this explicit check and the casts below are the only failure
    // paths. It throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a CardCrowdingView throws ClassCastException here.
    CardCrowdingView cardCrowding = (CardCrowdingView) rootView;

    return new PreferenceCrowdingBinding((CardCrowdingView) rootView, cardCrowding);
  }
}

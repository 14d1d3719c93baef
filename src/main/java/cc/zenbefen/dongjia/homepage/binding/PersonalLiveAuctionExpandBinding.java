/*
 * Binds a FrameLayout-rooted layout whose single required child is the TextView btn. inflate
 * always ends in bind, and bind either returns a binding with btn set or throws, so a binding
 * never holds a null btn.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class PersonalLiveAuctionExpandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btn;

  private PersonalLiveAuctionExpandBinding(@NonNull FrameLayout rootView, @NonNull TextView btn) {
    this.rootView = rootView;
    this.btn = btn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalLiveAuctionExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalLiveAuctionExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given; the addView below is the single
    // attach path.
    View root = inflater.inflate(R.layout.homepage_auction_personal_live_auction_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalLiveAuctionExpandBinding bind(@NonNull View rootView) {
    // With one required view, a plain if replaces the labelled-block pattern used for multi-view
    // layouts, and the error message is built the same way.
    int id = R.id.btn;
    TextView btn = rootView.findViewById(id);
    if (btn == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout; any other root type throws ClassCastException here.
    return new PersonalLiveAuctionExpandBinding((FrameLayout) rootView, btn);
  }
}

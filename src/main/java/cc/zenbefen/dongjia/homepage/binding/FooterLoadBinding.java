/*
 * Binds the homepage footer-load layout, a FrameLayout root holding a single TextView. bind
 * requires that text view by id before it builds the instance.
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

public final class FooterLoadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.tvText, so the field name and the id differ.
   */
  @NonNull
  public final TextView text;

  private FooterLoadBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the FrameLayout root; the branch below attaches
    // it and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_item_footer_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterLoadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // The only lookup; when it fails, id still holds R.id.tvText and the exception reports that
      // name.
      id = R.id.tvText;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FooterLoadBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

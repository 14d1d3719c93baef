/*
 * Wraps the domain_clear_cover_hint layout, whose LinearLayoutCompat root holds one required
 * child, btnRule. inflate builds the tree and passes its root to bind. bind returns the holder if
 * btnRule is found; otherwise it throws a NullPointerException carrying the resource name of the
 * missing id.
 */
package cc.zenbefen.dongjia.domain.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.domain.R;

public final class ClearCoverHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnRule;

  private ClearCoverHintBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView btnRule) {
    this.rootView = rootView;
    this.btnRule = btnRule;
  }

  @NonNull
  public LinearLayoutCompat getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearCoverHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearCoverHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; addView attaches the root when the flag asks, and
    // it then needs a non-null parent.
    View root = inflater.inflate(R.layout.domain_clear_cover_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearCoverHintBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the label only lets a miss skip the constructor.
    missingId: {
      id = R.id.btnRule;
      TextView btnRule = rootView.findViewById(id);
      if (btnRule == null) {
        break missingId;
      }

      // rootView must be a LinearLayoutCompat here, or the cast throws.
      return new ClearCoverHintBinding((LinearLayoutCompat) rootView, btnRule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

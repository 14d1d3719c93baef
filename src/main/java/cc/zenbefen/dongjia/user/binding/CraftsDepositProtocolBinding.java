/*
 * Binds the screen layout R.layout.user_activity_crafts_deposit_protocol. Its ConstraintLayout
 * root holds a bottom container, a toolbar, agree and disagree labels, and a WebView from
 * com.tencent.smtt.sdk. inflate expands it and bind resolves the five children in a fixed order.
 * bind fails on the first missing child with a NullPointerException that names its resource ID.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

import com.tencent.smtt.sdk.WebView;

public final class CraftsDepositProtocolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * The toolbar is typed as a plain View, so bind accepts any widget carrying the toolbar ID. Code
   * needing toolbar methods must cast it.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDisagree;

  /**
   * This type comes from com.tencent.smtt.sdk, not android.webkit, and findViewById's result is
   * cast to it on assignment. A platform WebView under this ID would fail there with
   * ClassCastException.
   */
  @NonNull
  public final WebView webView;

  private CraftsDepositProtocolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBottom, @NonNull View toolbar, @NonNull TextView tvAgree,
      @NonNull TextView tvDisagree, @NonNull WebView webView) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.toolbar = toolbar;
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CraftsDepositProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CraftsDepositProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout params. A true attachToParent
    // then calls parent.addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.user_activity_crafts_deposit_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CraftsDepositProtocolBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported
    int id;
    missingId: {
      id = R.id.layoutBottom;
      ConstraintLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvDisagree;
      TextView tvDisagree = rootView.findViewById(id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after all five lookups pass, so a root of another
      // type fails here with ClassCastException.
      return new CraftsDepositProtocolBinding((ConstraintLayout) rootView, layoutBottom, toolbar,
          tvAgree, tvDisagree, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

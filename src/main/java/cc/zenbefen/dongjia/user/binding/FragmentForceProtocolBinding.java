/*
 * Binds eight views of the user_fragment_force_protocol layout under a private RelativeLayout
 * root. They are a NestedWebView, a ProgressBar, a CheckBox, a LinearLayout, a FrameLayout and
 * three text views. inflate creates the tree and forwards its root to bind. bind resolves the
 * eight ids in a fixed order and calls the private constructor only when every one is found;
 * otherwise it throws, naming the first absent id.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.web.widgets.NestedWebView;

public final class FragmentForceProtocolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout agreeLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView serviceText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NestedWebView webView;

  /**
   * Private; bind is its only caller and passes the root cast to RelativeLayout plus the eight
   * views it found.
   */
  private FragmentForceProtocolBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView submitButton, @NonNull CheckBox agreeCheckBox,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout agreeLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView serviceText, @NonNull TextView titleText,
      @NonNull NestedWebView webView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.agreeCheckBox = agreeCheckBox;
    this.fragmentContainer = fragmentContainer;
    this.agreeLayout = agreeLayout;
    this.progressBar = progressBar;
    this.serviceText = serviceText;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params for the root; the caller attaches and sizes it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForceProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the new root for bind; when
    // attachToParent is true, the attach is done separately by addView.
    View root = inflater.inflate(R.layout.user_fragment_force_protocol, parent, false);
    // A null parent with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceProtocolBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing id is reported below.
    int id;
    missingId: {
      // btn_submit is read as a TextView, so any TextView subclass with that id passes; it is the
      // first id checked and so the one reported when the tree lacks several.
      id = R.id.btn_submit;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.check_agree;
      CheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_agree;
      LinearLayout agreeLayout = rootView.findViewById(id);
      if (agreeLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.service;
      TextView serviceText = rootView.findViewById(id);
      if (serviceText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webView;
      // NestedWebView comes from the cc.zenbefen.dongjia.web.widgets package; it is looked up and
      // required like the platform views.
      NestedWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type throws ClassCastException after all
      // eight lookups pass.
      return new FragmentForceProtocolBinding((RelativeLayout) rootView, submitButton,
          agreeCheckBox, fragmentContainer, agreeLayout, progressBar, serviceText, titleText,
          webView);
    }
    // Example: if all ids but webView resolve, id is left at R.id.webView and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the homepage_fragment_webview layout, whose root view is itself the
 * ScrollObservableWebView, so bind needs no child lookup. bind casts the root once and stores it
 * in both rootView and webView, so getRoot() and webView return the same object.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.widget.ScrollObservableWebView;

public final class WebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollObservableWebView rootView;

  @NonNull
  public final ScrollObservableWebView webView;

  private WebviewFragmentBinding(@NonNull ScrollObservableWebView rootView,
      @NonNull ScrollObservableWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ScrollObservableWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the web view itself; with true it would return the
    // parent, and the cast in bind would not apply.
    View root = inflater.inflate(R.layout.homepage_fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFragmentBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the id lookups used elsewhere. A null root fails
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ScrollObservableWebView; any other class throws ClassCastException on
    // this cast.
    ScrollObservableWebView webView = (ScrollObservableWebView) rootView;

    return new WebviewFragmentBinding((ScrollObservableWebView) rootView, webView);
  }
}

/*
 * Connects WebViewFragment's two bound fields to the views with ids webview and refresh_layout in
 * the given source, failing with the field name if either is absent, and clears both again on
 * unbind.
 */
package cc.zenbefen.dongjia.ui.activity.web;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'mWebView'"), R.id.webview, "field 'mWebView'");
    target.mRefreshlayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshlayout'"), R.id.refresh_layout, "field 'mRefreshlayout'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.mRefreshlayout = null;
  }
}

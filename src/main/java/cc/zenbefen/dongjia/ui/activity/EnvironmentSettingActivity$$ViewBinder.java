/*
 * Wires EnvironmentSettingActivity to its layout for ButterKnife. bind finds seven required views
 * and casts each into an activity field, then attaches debounced click handlers to the default and
 * save buttons, which call chooseDefault and saveUrls. unbind later clears the fields. The quoted
 * strings only describe each binding for the error raised when a required view is missing.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

public class EnvironmentSettingActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.activity.EnvironmentSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids and field names don't share one pattern: the auction field uses edt_ws and the global
    // WebSocket field uses edt_app_ws_url, so check both when editing the layout.
    view = finder.findRequiredView(source, R.id.edt_app_url, "field 'edtAppUrl'");
    target.edtAppUrl = finder.<EditText>castView(view, R.id.edt_app_url, "field 'edtAppUrl'");
    view = finder.findRequiredView(source, R.id.edt_file_url, "field 'edtFileUrl'");
    target.edtFileUrl = finder.<EditText>castView(view, R.id.edt_file_url, "field 'edtFileUrl'");
    view = finder.findRequiredView(source, R.id.edt_log_url, "field 'edtLogUrl'");
    target.edtLogUrl = finder.<EditText>castView(view, R.id.edt_log_url, "field 'edtLogUrl'");
    view = finder.findRequiredView(source, R.id.edt_ws, "field 'edtAuctionUrl'");
    target.edtAuctionUrl = finder.<EditText>castView(view, R.id.edt_ws, "field 'edtAuctionUrl'");
    view = finder.findRequiredView(source, R.id.edt_app_ws_url, "field 'edtGlobalWsUrl'");
    target.edtGlobalWsUrl = finder.<EditText>castView(view, R.id.edt_app_ws_url, "field 'edtGlobalWsUrl'");
    view = finder.findRequiredView(source, R.id.edt_app_token_expire, "field 'edtTokenExpire'");
    target.edtTokenExpire = finder.<EditText>castView(view, R.id.edt_app_token_expire, "field 'edtTokenExpire'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.<TitleLayout>castView(view, R.id.titleLayout, "field 'titleLayout'");
    // The two buttons are looked up only to attach listeners; no field keeps them, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_default, "method 'chooseDefault'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.chooseDefault();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'saveUrls'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.saveUrls();
        }
      });
  }

  /**
   * Clears only the seven view fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.edtAppUrl = null;
    target.edtFileUrl = null;
    target.edtLogUrl = null;
    target.edtAuctionUrl = null;
    target.edtGlobalWsUrl = null;
    target.edtTokenExpire = null;
    target.titleLayout = null;
  }
}

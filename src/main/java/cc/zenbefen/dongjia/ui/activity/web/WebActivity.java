/*
 * Screen whose layout holds a title bar, a pull-to-refresh frame and a web view, each declared as
 * a field bound by id; onCreate lets BaseActivity run its setup first and then sets activity_web
 * as the content.
 */
package cc.zenbefen.dongjia.ui.activity.web;

import android.os.Bundle;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.CustomWebView;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class WebActivity extends BaseActivity {
    @Bind(R.id.titleLayout)
    TitleLayout   titleLayout;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.webview)
    CustomWebView webView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }
}

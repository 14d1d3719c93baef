/*
 * Static screen for the network error route: initViews sets the layout and the toolbar title, and
 * the other hooks are empty because nothing is bound or listened to.
 */
package cc.zenbefen.dongjia.im.view.activity;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.lib.router.annotation.Route;

@Route(path = "dj://app/network/error")
public class NetworkUnavailableActivity extends BaseActivity {
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.im_activity_network_unavailable);
        setToolbarTitle("未能连接到互联网");
    }

    @Override
    protected void initViewEvents() {

    }
}

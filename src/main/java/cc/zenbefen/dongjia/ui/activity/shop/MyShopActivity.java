package cc.zenbefen.dongjia.ui.activity.shop;

import android.os.Bundle;

import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

/**
 * 我的店铺: the signed-in craftsman's own shop, which is their user home page.
 */
public class MyShopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().toUserHome(UserManager.getInstance().getUser().uid).start(this);
        finish();
    }
}

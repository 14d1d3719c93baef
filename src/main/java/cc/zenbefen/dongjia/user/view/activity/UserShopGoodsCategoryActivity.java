/*
 * Hosts the shop goods category fragment for one shop. The shop id arrives in the intent extra
 * "shopId". bindData loads it into a ShopCouponViewModel from the activity's provider, and
 * initViews adds the category fragment into the container.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.view.fragment.UserHomeShopGoodsCategoryFragment;
import cc.zenbefen.dongjia.user.viewmodel.ShopCouponViewModel;

public class UserShopGoodsCategoryActivity extends BaseActivity  {

    /**
     * Static entry point. The shop id is stored as a long under "shopId" for bindData to pass on.
     */
    public static void launch(Activity activity, long shopId){
        Intent intent = new Intent(activity, UserShopGoodsCategoryActivity.class);
        intent.putExtra("shopId", shopId);
        activity.startActivity(intent);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

        ShopCouponViewModel viewModel = viewModelProvider.get(ShopCouponViewModel.class);
        // The view model reads the shop id from this activity's own intent.
        viewModel.readShopId(getIntent());
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_activity_shop_goods_category);
        // Tagged "ShopGoodsCategoryFragment" so it can be found by that tag.
        FragmentUtils.addFragment(getSupportFragmentManager(),R.id.container,new UserHomeShopGoodsCategoryFragment(),false,"ShopGoodsCategoryFragment");
    }

    @Override
    protected void initViewEvents() {

    }
}

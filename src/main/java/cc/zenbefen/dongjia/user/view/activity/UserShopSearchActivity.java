/*
 * Hosts the shop search input fragment for one shop. The shop id arrives in the intent extra
 * "shopId". bindData loads it into a ShopSearchViewModel from the activity's provider, and
 * initViews adds the search input fragment into the container.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.view.fragment.UserShopSearchInputFragment;
import cc.zenbefen.dongjia.user.viewmodel.ShopSearchViewModel;

public class UserShopSearchActivity extends BaseActivity  {

    /**
     * Static entry point. The shop id is stored as a long under "shopId" for bindData to pass on.
     */
    public static void launch(Activity activity, long shopId){
        Intent intent = new Intent(activity,UserShopSearchActivity.class);
        intent.putExtra("shopId",shopId);
        activity.startActivity(intent);
    }


    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

        ShopSearchViewModel viewModel = viewModelProvider.get(ShopSearchViewModel.class);
        // The view model reads the shop id from this activity's own intent.
        viewModel.readShopId(getIntent());
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_activity_shop_search);
        // Tagged "ShopSearchInputFragment" so it can be found by that tag.
        FragmentUtils.addFragment(getSupportFragmentManager(),R.id.container,new UserShopSearchInputFragment(),false,"ShopSearchInputFragment");
    }

    @Override
    protected void initViewEvents() {

    }
}

/*
 * Screen that hosts MultiPayFragment and passes it the balanceId, pay_channel and backOnly extras
 * of the intent that launched it, while ignoring back presses.
 */
package cc.zenbefen.dongjia.pay;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.pay.view.MultiPayFragment;

@Route(path = "dj://app/pay/multi")
public class MultiPayActivity extends BaseActivity {
    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.paycenter_activity_multi);
        Intent intent = getIntent();
        // backOnly is false when the extra is missing, and balanceId and pay_channel come through
        // as null when absent.
        MultiPayFragment fragment = MultiPayFragment.newInstance(
                intent.getStringExtra("balanceId"),
                intent.getSerializableExtra("pay_channel"),
                intent.getBooleanExtra("backOnly", false));
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.cl_root, fragment, "MultiplePaymentFragment").commitAllowingStateLoss();
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void onBackPressedCompat() {
        // Back press is ignored on this screen
    }
}

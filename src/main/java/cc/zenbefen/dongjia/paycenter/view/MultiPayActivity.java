package cc.zenbefen.dongjia.paycenter.view;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.paycenter.R;

@Route(path = "dj://app/pay/multi")
public class MultiPayActivity extends BaseActivity {

    @Override protected void bindData(ViewModelProvider provider) {

    }

    @Override protected void initViewEvents() {

    }

    @Override protected void initViews() {
        setContentView(R.layout.paycenter_activity_multi);
        Intent intent = getIntent();
        // Reads the extras under the fragment's own key constants; backOnly defaults to false when
        // the extra is missing.
        MultiPayFragment multiPayFragment = MultiPayFragment.newInstance(intent.getStringExtra(MultiPayFragment.BALANCE_ID_KEY), intent.getSerializableExtra(MultiPayFragment.PAY_CHANNEL_KEY), intent.getBooleanExtra(MultiPayFragment.BACK_ONLY_KEY, false));

        // The fragment goes into cl_root under the "pay" tag; commitAllowingStateLoss lets the
        // commit proceed even if activity state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.cl_root, multiPayFragment, MultiPayFragment.PAY_TAG).commitAllowingStateLoss();
    }

    /**
     * Has an empty body, so a back press reaching this method does nothing at activity level.
     */
    @Override
    protected void onBackPressedCompat() {
    }
}

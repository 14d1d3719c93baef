/*
 * Opens one of two evaluation detail fragments in R.id.container, chosen by the lowEvaluation flag
 * that OrderDetailViewModel reads from the launching Intent. Only the buyer variant also receives
 * the orderId extra.
 */
package cc.zenbefen.dongjia.tradeline.view.activity;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.view.fragment.EvaluateDetailBuyerFragment;
import cc.zenbefen.dongjia.tradeline.view.fragment.EvaluateDetailFragment;
import cc.zenbefen.dongjia.tradeline.viewmodel.OrderDetailViewModel;

@Route(path = "dj://app/evaluate/detail")
public class EvaluateDetailActivity extends BaseActivity {

    private OrderDetailViewModel viewModel;
    private String orderId = "";

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

        viewModel = viewModelProvider.get(OrderDetailViewModel.class);
        // Must run before initViews reads viewModel.lowEvaluation, which would otherwise
        // dereference a null field.
        viewModel.readIntent(getIntent());

        Intent data = getIntent();
        if (data != null) {
            // getStringExtra yields null when the extra is absent, replacing the empty-string
            // default.
            orderId = data.getStringExtra("orderId");
        }
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.trade_line_activity_evaluate);
        // Only the buyer fragment is given orderId; the other is created without arguments.
        if (viewModel.lowEvaluation) {
            FragmentUtils.showFragment(getSupportFragmentManager(), R.id.container, new EvaluateDetailFragment(), false,
                    "EvaluationDetailFragment");
        } else {
            FragmentUtils.showFragment(getSupportFragmentManager(), R.id.container, EvaluateDetailBuyerFragment.Companion.newInstance(orderId), false,
                    "EvaluateDetailBuyerFragment");
        }
    }

    @Override
    protected void initViewEvents() {

    }
}

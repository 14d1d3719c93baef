/*
 * Hosts EvaluateEditFragment in R.id.container after OrderItemsViewModel has read the launching
 * Intent.
 */
package cc.zenbefen.dongjia.tradeline.view.activity;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.view.fragment.EvaluateEditFragment;
import cc.zenbefen.dongjia.tradeline.viewmodel.OrderItemsViewModel;

@Route(path = "dj://app/evaluation/edit")
public class EvaluateEditActivity extends BaseActivity {

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

        // Intent contents are handed to the view model here, not to the fragment, which initViews
        // creates with no arguments.
        OrderItemsViewModel viewModel = viewModelProvider.get(OrderItemsViewModel.class);
        viewModel.readIntent(getIntent());
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.trade_line_activity_evaluate);
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.container, new EvaluateEditFragment(), false, "EvaluationEditFragment");
    }

    @Override
    protected void initViewEvents() {

    }
}

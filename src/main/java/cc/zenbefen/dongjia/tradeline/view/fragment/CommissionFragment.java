/*
 * Hosts the commission flow and picks which child fragment fills the container. A user whose
 * nature is 2 goes straight to withdrawal; otherwise verification info is loaded and its result
 * code selects withdrawal, certification or the protocol step. The certification and protocol
 * children report back through callbacks, which advance the flow from certification to protocol to
 * withdrawal. Each step replaces the container's contents, so only one child is shown at a time.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.IdCardVerifyResult;
import cc.zenbefen.dongjia.tradeline.viewmodel2.TradeLineViewModel;

public class CommissionFragment extends BaseFragmentX {

    private TradeLineViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.trade_line_fragment_commission;
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(TradeLineViewModel.class);
        // Result 0 shows withdrawal, 1 shows certification and 2 shows the protocol step; any
        // other code leaves the container unchanged.
        viewModel.getInfoResult().observe(this, new NonNullObserver<Result2<IdCardVerifyResult>>() {
            @Override
            public void onValue(Result2<IdCardVerifyResult> result) {
                if (result.success) {
                    if (result.data.getResult() == 0) {
                        showWithdrawFragment();
                    } else if (result.data.getResult() == 1) {
                        showCertificationFragment();
                    } else if (result.data.getResult() == 2) {
                        showProtocolFragment();
                    }
                } else {
                    ToastUtils.showToast(getHostActivity(), result.error.message);
                }
            }
        });
    }

    @Override
    protected void observeData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews(@NonNull View rootView) {
        // The nature value is checked for null before comparison, so a missing value falls through
        // to loading the info.
        if (UserSession.INSTANCE.getUserInfo().getNature() != null && UserSession.INSTANCE.getUserInfo().getNature() == 2)
            showWithdrawFragment();
        else
            viewModel.loadInfo();
    }

    private void showWithdrawFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        CommissionWithdrawFragment fragment = new CommissionWithdrawFragment();
        transaction.replace(R.id.commissionFragmentContainer, fragment);
        // commitAllowingStateLoss lets the switch happen even after the host's state is saved, at
        // the cost that such a change may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    private void showCertificationFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        CommissionCertificationFragment fragment = new CommissionCertificationFragment();
        transaction.replace(R.id.commissionFragmentContainer, fragment);
        // The callback is set on the new instance before commit, so it is in place before the
        // child can report a result.
        fragment.setResultCallback(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                onCertified(result);
            }

            private void onCertified(Boolean result) {
                if (result) {
                    showProtocolFragment();
                }
            }
        });
        transaction.commitAllowingStateLoss();
    }

    private void showProtocolFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        CommissionProtocolFragment fragment = new CommissionProtocolFragment();
        transaction.replace(R.id.commissionFragmentContainer, fragment);
        // Only a true result moves on to withdrawal; false leaves the protocol step showing.
        fragment.setResultCallback(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                onProtocolConfirmed(result);
            }

            private void onProtocolConfirmed(Boolean result) {
                if (result) {
                    showWithdrawFragment();
                }
            }
        });
        transaction.commitAllowingStateLoss();
    }

}

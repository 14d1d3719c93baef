/*
 * Fills the shared response layout from the loaded detail with the refusal reason and the
 * craftsman's info. The 重新定制 button starts CustomizeMainPageActivity so the buyer can begin a new
 * request.
 */
package cc.zenbefen.dongjia.custom.view.Buyer.reply;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.datamodel.CustomizationData;
import cc.zenbefen.dongjia.custom.view.CustomizeMainPageActivity;
import cc.zenbefen.dongjia.custom.viewmodel.BuyerApplyViewModel;
import cc.zenbefen.dongjia.custom.widget.MenInfoLayout;

/**
 * 匠人拒绝了定制：显示原因，重新定制回到定制主页面。
 */
public class BuyerReplyRefuseFragment extends BaseFragment {

    private BuyerApplyViewModel viewModel;

    public static BuyerReplyRefuseFragment newInstance() {
        return new BuyerReplyRefuseFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_fragment_need_response;
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider vmProvider) {
        viewModel = vmProvider.get(BuyerApplyViewModel.class);
    }

    @Override
    protected void initView(View root) {
        // Read once when the view is built; the detail must already hold data.
        CustomizationData detail = viewModel.detailResult.getValue().data;
        // INVISIBLE keeps the toolbar's space; the progress bar is removed.
        root.findViewById(R.id.toolbar).setVisibility(View.INVISIBLE);
        root.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.tv_status)).setText("匠人拒绝了您的定制");
        ((TextView) root.findViewById(R.id.tvTime)).setText(detail.getReply().getReason());
        ((MenInfoLayout) root.findViewById(R.id.men_layout)).bind(getActivity(), detail.getMenInfo().getAvatar(), detail.getMenInfo().getName(), detail.getMenInfo().getId());
        // Like the modify page, this page puts the reason in the time text view and only changes
        // the button text and target.
        TextView actionButton = root.findViewById(R.id.btn_action);
        actionButton.setText("重新定制");
        actionButton.setOnClickListener(v -> {
            // No extras are passed, so the main page opens fresh rather than on the refused
            // request.
            Intent intent = new Intent(getActivity(), CustomizeMainPageActivity.class);
            // Started from the activity, so result 10002 goes to the host activity.
            getActivity().startActivityForResult(intent, 10002);
        });
    }
}

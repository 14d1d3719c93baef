/*
 * Fills the shared response layout from the loaded customization detail: it shows the craftsman's
 * reason and info and turns the action button into 去修改. The button opens BuyerCustomFormActivity
 * with this customization's id so the request can be edited.
 */
package cc.zenbefen.dongjia.custom.view.Buyer.reply;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.datamodel.CustomizationData;
import cc.zenbefen.dongjia.custom.view.Buyer.BuyerCustomFormActivity;
import cc.zenbefen.dongjia.custom.viewmodel.BuyerApplyViewModel;
import cc.zenbefen.dongjia.custom.widget.MenInfoLayout;

/**
 * 匠人请买家修改定制需求：显示原因，去修改打开定制表单。
 */
public class BuyerReplyModifyFragment extends BaseFragment {

    private BuyerApplyViewModel viewModel;

    public static BuyerReplyModifyFragment newInstance() {
        return new BuyerReplyModifyFragment();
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
        // Read from the host activity's intent when the view is built, with -1 if the extra is
        // missing.
        long customizationId = getActivity().getIntent().getLongExtra("customizationId", -1);
        // INVISIBLE keeps the toolbar's space in the layout; the progress bar is removed
        // completely.
        root.findViewById(R.id.toolbar).setVisibility(View.INVISIBLE);
        root.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.tv_status)).setText("匠人希望您修改定制需求");
        ((TextView) root.findViewById(R.id.tvTime)).setText(detail.getReply().getReason());
        ((MenInfoLayout) root.findViewById(R.id.men_layout)).bind(getActivity(), detail.getMenInfo().getAvatar(), detail.getMenInfo().getName(), detail.getMenInfo().getId());
        // The reason goes into the time text view because the layout is shared with other response
        // pages.
        TextView actionButton = root.findViewById(R.id.btn_action);
        actionButton.setText("去修改");
        actionButton.setOnClickListener(v -> {
            // Passes the customization id and the craftsman's id as uid, so the form opens on the
            // existing request.
            Intent intent = new Intent(getActivity(), BuyerCustomFormActivity.class);
            intent.putExtra("customizationId", customizationId);
            intent.putExtra("uid", detail.getMenInfo().getId());
            // Started from the activity, so result 10001 goes to the host activity, not to this
            // fragment.
            getActivity().startActivityForResult(intent, 10001);
        });
    }
}

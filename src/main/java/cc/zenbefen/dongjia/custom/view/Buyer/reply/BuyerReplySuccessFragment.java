/*
 * Renders a customization's details from the shared CustomizationViewModel: the maker info, the
 * cost items with their summed total, design images and sketches, and either a payment countdown
 * or an expired state. initView reads customizationDetail, so it relies on initSharedViewModel
 * having set viewModel and on that LiveData already holding loaded data. Paying takes two steps
 * through the view model. The pay button calls loadDefaultAddress, and the observed addressResult
 * either submits the order with that address or opens the address editor. The countdown timer is
 * owned here and cancelled in onDestroy.
 */
package cc.zenbefen.dongjia.custom.view.Buyer.reply;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.datamodel.CostItem;
import cc.zenbefen.dongjia.custom.datamodel.Customization;
import cc.zenbefen.dongjia.custom.datamodel.MenInfo;
import cc.zenbefen.dongjia.custom.util.PriceFormatter;
import cc.zenbefen.dongjia.custom.view.CustomizeMainPageActivity;
import cc.zenbefen.dongjia.custom.view.DesignImageAdapter;
import cc.zenbefen.dongjia.custom.viewmodel.CustomizationViewModel;
import cc.zenbefen.dongjia.custom.widget.CustomCostDetailsLayout;
import cc.zenbefen.dongjia.custom.widget.MenInfoLayout;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.router.Router2;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class BuyerReplySuccessFragment extends BaseFragment {

    /**
     * Argument key read in initView: true hides the toolbar with GONE so it takes no space, false
     * makes it INVISIBLE so its space is kept.
     */
    public static final String FROM_HISTORY = "fromHistory";
    /**
     * Taken from the host activity's intent rather than the fragment arguments, -1 when absent;
     * sent to submitOrder once an address is known.
     */
    private long customizationId;

    private View toolbar;

    private TextView statusText;
    private TextView subtitleText;
    private MenInfoLayout menInfoLayout;
    private CustomCostDetailsLayout costDetailsLayout;
    private TextView costValueText;
    private View totalPriceLayout;
    private TextView payButton;

    private View designLayout;
    private RecyclerView designList;
    private TextView timeLeftText;

    private CustomizationViewModel viewModel;
    private MenInfo orderDetail;
    private Customization customization;

    /**
     * Null until startCountdown runs; onDestroy cancels and clears it so onFinish cannot fire
     * after the fragment is gone.
     */
    private CountDownTimer countDownTimer;

    public static BuyerReplySuccessFragment newInstance(boolean fromHistory) {
        Bundle args = new Bundle();
        args.putBoolean(FROM_HISTORY, fromHistory);

        BuyerReplySuccessFragment fragment = new BuyerReplySuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments(@Nullable Bundle savedInstanceState) {
        // getActivity() must be non-null here, so this has to run while the fragment is attached.
        customizationId = getActivity().getIntent().getLongExtra("customizationId", -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider vmProvider) {
        viewModel = vmProvider.get(CustomizationViewModel.class);
        // Both observers are bound to this fragment's lifecycle and stop delivering results once
        // it is destroyed.
        viewModel.orderResult.observe(this, this::checkResultFlag);
        viewModel.addressResult.observe(this, this::onAddressResult);
    }

    private void checkResultFlag(Result2 result) {
        boolean success = result.success;
    }

    /**
     * Second step of the pay flow started by onPayClick. On success result.data is cast to Address
     * and its uaid is sent as a string; on failure the user is sent to create or edit an address
     * instead.
     */
    private void onAddressResult(Result2 result) {
        if (result.success) {
            viewModel.submitOrder(customizationId, String.valueOf(((Address) result.data).uaid));
        } else {
            openAddressEdit();
        }
    }

    private void openAddressEdit() {
        Bundle bundle = new Bundle();
        // The editor is opened with this fixed classify value of 2, passed through as-is.
        bundle.putInt("classify", 2);
        Router2.from(getActivity())
                .putAll(bundle)
                .go("dj://app/user/address/edit");
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_fragment_success;
    }

    @Override
    protected void initView(View root) {
        toolbar = root.findViewById(R.id.toolbar);
        // Defaults to false when the key is missing, so a fragment built without newInstance takes
        // the INVISIBLE branch.
        boolean fromHistory = getArguments().getBoolean(FROM_HISTORY, false);
        if (fromHistory) {
            toolbar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(toolbar, View.GONE);
        } else {
            toolbar.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(toolbar, View.INVISIBLE);
        }

        statusText = root.findViewById(R.id.tv_status);
        subtitleText = root.findViewById(R.id.tv_subtitle);
        menInfoLayout = root.findViewById(R.id.layout_men);
        payButton = root.findViewById(R.id.tv_pay);

        // Both reads go through getValue().data with no null check, so the detail must already be
        // loaded before this view is built.
        orderDetail = viewModel.customizationDetail.getValue().data.getMenInfo();
        customization = viewModel.customizationDetail.getValue().data;
        bindDetails(root);
    }

    private void bindDetails(View root) {
        menInfoLayout.setData(getActivity(), orderDetail.getAvatar(), orderDetail.getName(), orderDetail.getUid());
        costDetailsLayout = root.findViewById(R.id.cost_list);
        costValueText = root.findViewById(R.id.tv_cost_value);
        totalPriceLayout = root.findViewById(R.id.layout_total_price);
        designLayout = root.findViewById(R.id.layout_design);
        // An empty or missing cost list hides the whole total-price section instead of showing a
        // zero total.
        if (CollectionUtils.isNotEmpty(customization.getOrder().getCostItems())) {
            costDetailsLayout.setData(customization.getOrder().getCostItems());
            costValueText.setText(formatCost(customization.getOrder().getCostItems()));
        } else {
            totalPriceLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(totalPriceLayout, View.GONE);
        }

        designList = root.findViewById(R.id.rv_design);
        designList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // collectDesignImages builds a new list on each call, so the check and the adapter each
        // get their own copy; an empty result hides the design section.
        if (CollectionUtils.isNotEmpty(collectDesignImages())) {
            designList.setAdapter(new DesignImageAdapter(getActivity(), collectDesignImages()));
        } else {
            designLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(designLayout, View.GONE);
        }

        timeLeftText = root.findViewById(R.id.tv_time_left);
        // More than 1000 ms left counts as payable. For example, 800 ms is treated as already
        // expired and shows the timeout texts with the retry handler.
        if (customization.getPayTimeLeft() > 1000) {
            startCountdown(customization.getPayTimeLeft());
            statusText.setText("恭喜您，");
            subtitleText.setText("您的定制可以如期完成");
            payButton.setText("去支付");
            payButton.setOnClickListener(this::onPayClick);
        } else {
            statusText.setText("支付超时，");
            subtitleText.setText("您的定制需求已失效");
            timeLeftText.setText("支付超时，定制已取消");
            payButton.setText("重新发起定制");
            payButton.setOnClickListener(this::onRetryClick);
        }

        // Runs after the branch above, so status 7 replaces its texts, hides the time label and
        // rebinds the button to onReorderClick, whichever branch ran.
        if (customization.getOrder().getStatus() == 7) {
            statusText.setText("退款完成");
            subtitleText.setText("定制已结束");
            timeLeftText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(timeLeftText, View.GONE);
            payButton.setText("重新发起定制");
            payButton.setOnClickListener(this::onReorderClick);
        }
    }

    private void onPayClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // Only starts the address lookup; the order is submitted later from onAddressResult.
        viewModel.loadDefaultAddress();
    }

    private void onRetryClick(View view) {
        VdsAgent.lambdaOnClick(view);
        openCustomizeMainPage();
    }

    /**
     * Goes to the same page as onRetryClick but is kept as the handler bound for status 7.
     */
    private void onReorderClick(View view) {
        VdsAgent.lambdaOnClick(view);
        openCustomizeMainPage();
    }

    private void openCustomizeMainPage() {
        Intent intent = new Intent(getActivity(), CustomizeMainPageActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Sums the prices into a long before formatting. For example, items priced 1200 and 300 give
     * 1500, which PriceFormatter renders and which gets a ¥ prefix.
     */
    private String formatCost(List<CostItem> costItems) {
        long total = 0;
        for (CostItem costItem : costItems) {
            total += costItem.getPrice();
        }
        return String.format("¥%s", PriceFormatter.format(total));
    }

    private void startCountdown(long remainedMillis) {
        // Counts down the remaining pay time with a tick every 1000 ms, writing the remaining time
        // into timeLeftText.
        countDownTimer = new CountDownTimer(remainedMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the partial second. For example, 3725999 ms gives 3725 s,
                // which formats as 01:02:05.
                long finishedSeconds = millisUntilFinished / 1000;
                //格式化为00:00:00
                String time = String.format("%02d:%02d:%02d", finishedSeconds / 3600, finishedSeconds % 3600 / 60, finishedSeconds % 60);
                timeLeftText.setText(String.format("支付倒计时：%s", time));
            }

            @Override
            public void onFinish() {
                // When the pay window runs out, asks the view model to update the status to 1,
                // reading the id from the intent with a default of 0.
                viewModel.updateStatus(getActivity().getIntent().getLongExtra("customizationId", 0),
                        1);
            }
        };
        countDownTimer.start();
    }

    /**
     * Images are added before sketches, and both go into one List<Object>. A missing design or
     * empty lists give an empty list, never null.
     */
    private List<Object> collectDesignImages() {
        List<Object> images = new ArrayList<>();
        if (customization.getOrder().getDesign() != null) {
            if (CollectionUtils.isNotEmpty(customization.getOrder().getDesign().getImages())) {
                images.addAll(customization.getOrder().getDesign().getImages());
            }
            if (CollectionUtils.isNotEmpty(customization.getOrder().getDesign().getSketches())) {
                images.addAll(customization.getOrder().getDesign().getSketches());
            }
        }
        return images;

    }

    @Override
    protected void initViewModel(ViewModelProvider vmProvider) {

    }

    @Override
    protected void initListener() {

    }
}

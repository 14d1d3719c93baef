/*
 * Shows one earlier reply of a customization as a read-only result page, chosen by the index given
 * to newInstance. The first time the fragment becomes visible without a detail, it asks
 * BuyerReplyViewModel for position index + 1. A successful detail is stored and bound into the
 * MenInfoLayout header, design images, the cost list with its total, and the status headline. The
 * same view model feeds address results, which either submit the address id or open the address
 * editor. A countdown timer, once started, reloads the detail when it expires and is cancelled in
 * onDestroy.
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
import cc.zenbefen.dongjia.custom.util.PriceFormatter;
import cc.zenbefen.dongjia.custom.viewmodel.BuyerReplyViewModel;
import cc.zenbefen.dongjia.custom.datamodel.CostItem;
import cc.zenbefen.dongjia.custom.datamodel.CustomizationData;
import cc.zenbefen.dongjia.custom.view.CustomizeMainPageActivity;
import cc.zenbefen.dongjia.custom.view.DesignImageAdapter;
import cc.zenbefen.dongjia.custom.widget.CustomCostDetailsLayout;
import cc.zenbefen.dongjia.custom.widget.MenInfoLayout;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.router.Router2;

import java.util.ArrayList;
import java.util.List;

public class BuyerReplyHistoryFragment extends BaseFragment {

    /**
     * Argument key for the zero-based reply position.
     */
    private final static String KEY_INDEX = "index";

    private BuyerReplyViewModel viewModel;

    private long customizationId;

    private int index;

    private TextView statusText;
    private TextView subtitleText;
    private MenInfoLayout menInfoLayout;
    private View bottomLayout;
    private TextView payText;
    private TextView countdownText;
    private RecyclerView designList;
    private CustomCostDetailsLayout costDetailsLayout;
    private TextView costValueText;
    private View designLayout;
    private View totalPriceLayout;
    private View toolbar;

    private CustomizationData customizationDetail;
    private CountDownTimer countDownTimer;

    public static BuyerReplyHistoryFragment newInstance(int index) {
        BuyerReplyHistoryFragment fragment = new BuyerReplyHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initArguments(@Nullable Bundle bundle) {
        // A missing key yields 0 here. The customization id comes from the host activity's intent,
        // with -1 when it is absent.
        index = bundle.getInt(KEY_INDEX);
        customizationId = getActivity().getIntent().getLongExtra("customizationId", -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_fragment_success;
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        viewModel = provider.get(BuyerReplyViewModel.class);
        viewModel.addressSubmitResult.observe(this, BuyerReplyHistoryFragment::logResult);
        viewModel.addressResult.observe(this, this::onAddressResult);
        viewModel.detailResult.observe(this, this::onDetailResult);
    }

    @Override
    protected void initViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.INVISIBLE);
        statusText = view.findViewById(R.id.tv_status);
        subtitleText = view.findViewById(R.id.tv_subtitle);
        menInfoLayout = view.findViewById(R.id.layout_men);
        bottomLayout = view.findViewById(R.id.bottom_layout);

        // Read again with -1 as the default. Any index passed through newInstance hides the
        // toolbar completely instead of leaving it invisible.
        index = getArguments().getInt(KEY_INDEX, -1);
        if (index != -1) {
            toolbar.setVisibility(View.GONE);
        }

        payText = view.findViewById(R.id.tv_pay);

        costDetailsLayout = view.findViewById(R.id.cost_list);
        designLayout = view.findViewById(R.id.layout_design);
        designList = view.findViewById(R.id.rv_design);
        designList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        countdownText = view.findViewById(R.id.tv_time_left);

        costValueText = view.findViewById(R.id.tv_cost_value);

        totalPriceLayout = view.findViewById(R.id.layout_total_price);

        // The bottom bar stays hidden on this read-only page.
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Loads only until a fetch succeeds. A failed load leaves the detail null, so the next
        // time the fragment becomes visible it retries.
        if (customizationDetail == null) {
            // The view model is asked for position index + 1, so index 0 requests 1.
            viewModel.loadDetail(customizationId, index + 1);
        }
    }

    /**
     * futureTime is in milliseconds, and ticks arrive about once a second.
     */
    private void startCountDown(long futureTime) {
        countDownTimer = new CountDownTimer(futureTime, 1000) {
            @Override
            public void onTick(long l) {
                // Converts milliseconds to whole seconds, then splits them into hours, minutes and
                // seconds: 3725000 ms becomes 3725 s and shows as 01:02:05.
                l = l / 1000;
                countdownText.setText(String.format("支付倒计时：%s",
                        String.format("%02d:%02d:%02d", l / 3600, l % 3600 / 60, l % 60)));
            }

            @Override
            public void onFinish() {
                // Reloads with position 1 and a fallback id of 0, unlike the index + 1 used in
                // onVisible.
                viewModel.loadDetail(getActivity().getIntent().getLongExtra("customizationId", 0), 1);
            }
        };
        countDownTimer.start();
    }

    private void onDetailResult(Result2<CustomizationData> result) {
        // Failures are ignored, so the page keeps its previous content.
        if (result.success) {
            customizationDetail = result.data;
            bindDetail();
        }
    }

    private void bindDetail() {
        menInfoLayout.bind(getActivity(), customizationDetail.getMenInfo().getAvatar(), customizationDetail.getMenInfo().getName(), customizationDetail.getMenInfo().getId());
        // buildDesignList builds a fresh list on each call, so the check and the adapter get equal
        // but separate lists.
        if (CollectionUtils.isNotEmpty(buildDesignList())) {
            designList.setAdapter(new DesignImageAdapter(getActivity(), buildDesignList()));
        } else {
            designLayout.setVisibility(View.GONE);
        }
        // With no costs, the whole total block is hidden rather than showing a zero total.
        if (CollectionUtils.isNotEmpty(customizationDetail.getReply().getCosts())) {
            costDetailsLayout.setData(customizationDetail.getReply().getCosts());
            costValueText.setText(formatTotal(customizationDetail.getReply().getCosts()));
        } else {
            totalPriceLayout.setVisibility(View.GONE);
        }
        // Status 3 shows the congratulation headline; every other status shows the payment-timeout
        // one.
        if (customizationDetail.getReply().getStatus() == 3) {
            statusText.setText("恭喜您，");
            subtitleText.setText("您的定制可以如期完成");
        } else {
            statusText.setText("支付超时，");
            subtitleText.setText("您的定制需求已失效");
        }
    }

    /**
     * Sums item prices in a long before formatting. For example, prices 100 and 250 give 350,
     * which is passed to PriceFormatter and prefixed with ¥; an empty list gives 0.
     */
    private String formatTotal(List<CostItem> list) {
        long total = 0;
        for (CostItem costItem: list) {
            total += costItem.getPrice();
        }
        return String.format("¥%s", PriceFormatter.format(total));
    }

    /**
     * Main design items come first, then extra items. A null design or empty groups give an empty
     * list.
     */
    private List<Object> buildDesignList() {
        List<Object> list = new ArrayList<>();
        if (customizationDetail.getReply().getDesign() != null && CollectionUtils.isNotEmpty(customizationDetail.getReply().getDesign().getMainItems())) {
            list.addAll(customizationDetail.getReply().getDesign().getMainItems());
        }
        if (customizationDetail.getReply().getDesign() != null && CollectionUtils.isNotEmpty(customizationDetail.getReply().getDesign().getExtraItems())) {
            list.addAll(customizationDetail.getReply().getDesign().getExtraItems());
        }
        return list;
    }

    private void openMainPage() {
        Intent intent = new Intent(getActivity(), CustomizeMainPageActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * A loaded address is submitted by its uaid as a string; a failed lookup sends the user to the
     * address edit route.
     */
    private void onAddressResult(Result2<Address> result) {
        if (result.success) {
            Address address = result.data;
            viewModel.submitAddress(customizationId, String.valueOf(address.uaid));
        } else {
            navigateToAddressEdit();
        }
    }

    private void navigateToAddressEdit() {
        Bundle bundle = new Bundle();
        bundle.putInt("classify", 2);
        Router2.from(getActivity()).putAll(bundle).go("dj://app/user/address/edit");
    }

    private static void logResult(Result2 apiResponse) {
        boolean success = apiResponse.success;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is non-null only after startCountDown has run. Cancelling it stops ticks from
        // writing to countdownText after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}

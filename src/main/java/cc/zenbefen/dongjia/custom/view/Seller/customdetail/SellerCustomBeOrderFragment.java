/*
 * Shows the seller's detail screen for a custom order that the buyer has already placed. initData
 * reads the customization id from the host activity's intent, and initSharedViewModel fetches the
 * shared CustomOrderViewModel. initViews then takes the current detail from that view model and
 * fills the status header, buyer and goods info, design media and cost list once through
 * refreshAll. When the order is waiting for payment, a CountDownTimer shows the time left and asks
 * the view model to reload the detail when it ends. onDestroy cancels that timer.
 */
package cc.zenbefen.dongjia.custom.view.Seller.customdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.datamodel.CostItem;
import cc.zenbefen.dongjia.custom.datamodel.CustomAttrbutes;
import cc.zenbefen.dongjia.custom.datamodel.CustomDetailInfo;
import cc.zenbefen.dongjia.custom.datamodel.OrderGoodsGroup;
import cc.zenbefen.dongjia.custom.util.PriceFormatter;
import cc.zenbefen.dongjia.custom.util.TextFilter;
import cc.zenbefen.dongjia.custom.view.DesignImageAdapter;
import cc.zenbefen.dongjia.custom.view.Seller.SellerCustomManagerActivity;
import cc.zenbefen.dongjia.custom.view.Seller.SellerCustomProcessActivity;
import cc.zenbefen.dongjia.custom.view.Seller.SellerCustomSetPriceActivity;
import cc.zenbefen.dongjia.custom.viewmodel.CustomOrderViewModel;
import cc.zenbefen.dongjia.custom.widget.MenInfoLayout;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class SellerCustomBeOrderFragment extends BaseFragment {
    /**
     * Snapshot of the order taken once in initViews; every bind method reads from it rather than
     * from the LiveData.
     */
    private CustomDetailInfo order;
    /**
     * Set from the "customizationId" intent extra, or -1 when the extra is absent; forwarded to
     * the progress and price screens and to reloads.
     */
    private long               customizationId;
    private CustomOrderViewModel viewModel;

    private TextView             statusText;
    private TextView             subtitleText;
    private TextView             reasonText;
    private MenInfoLayout        menInfoLayout;
    private LinearLayout         orderLayout;
    private RecyclerView         attrsList;
    private RecyclerView         costsList;
    private RecyclerView         designList;
    private View                 designView;
    private RecyclerView         imagesList;
    private LinearLayout         goodsContainer;
    private View                 mediaLayout;
    private TextView             finishButton;
    private TextView             replyLeftText;
    private View                 actionLayout;
    private TextView             toManagerText;
    private TextView             modifyText;
    private TextView             costValueText;
    private View                 totalPriceLayout;

    /**
     * Only created in the awaiting-payment branch; stays null otherwise, which is why onDestroy
     * null-checks it.
     */
    private CountDownTimer countDownTimer;

    public static SellerCustomBeOrderFragment newInstance() {
        return new SellerCustomBeOrderFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_fragment_seller_be_order;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views or reloading data after the
        // fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Reads the host activity's intent, not fragment arguments, so the activity must carry
        // this extra.
        customizationId = getActivity().getIntent().getLongExtra("customizationId", -1);
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider provider) {
        viewModel = provider.get(CustomOrderViewModel.class);
    }

    @Override
    protected void initViews(View rootView) {
        // Needs viewModel to be set by initSharedViewModel first, and customDetail to already hold
        // a value; a null value or a null detail here would throw.
        order = viewModel.customDetail.getValue().detail;
        statusText = rootView.findViewById(R.id.tv_status);
        subtitleText = rootView.findViewById(R.id.tv_subtitle);
        reasonText = rootView.findViewById(R.id.tv_reason);
        // Each setVisibility in this class is paired with a VdsAgent call that takes the same view
        // and visibility.
        reasonText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(reasonText, View.GONE);

        menInfoLayout = rootView.findViewById(R.id.layout_men);
        goodsContainer = rootView.findViewById(R.id.goods_container);
        orderLayout = rootView.findViewById(R.id.layoutOrder);
        mediaLayout = rootView.findViewById(R.id.layout_media);
        finishButton = rootView.findViewById(R.id.btn_finish);
        replyLeftText = rootView.findViewById(R.id.tv_reply_left);
        actionLayout = rootView.findViewById(R.id.layout_action);

        toManagerText = rootView.findViewById(R.id.tv_to_manager);
        modifyText = rootView.findViewById(R.id.tv_modify);
        costValueText = rootView.findViewById(R.id.tv_cost_value);
        totalPriceLayout = rootView.findViewById(R.id.layout_total_price);

        initAttrsList(rootView);
        initCostsList(rootView);
        initDesignList(rootView);
        initImagesList(rootView);

        // Runs only after every view and list above is looked up, because the bind methods write
        // to all of them.
        refreshAll();
    }

    private void initAttrsList(View rootView) {
        attrsList = rootView.findViewById(R.id.rv_attrs);
        attrsList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initCostsList(View rootView) {
        costsList = rootView.findViewById(R.id.rv_costs);
        costsList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initDesignList(View rootView) {
        designList = rootView.findViewById(R.id.rv_design);
        designView = rootView.findViewById(R.id.tvDesign);
        // Horizontal so design images and videos scroll sideways in a single row; the media list
        // below is set up the same way.
        designList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void initImagesList(View rootView) {
        imagesList = rootView.findViewById(R.id.rv_images);
        imagesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void initExtraViews(ViewModelProvider provider) {

    }

    /**
     * Status runs first. Its cancelled branch only sets texts and visibilities, so the later
     * binders are unaffected by it.
     */
    private void refreshAll() {
        updateStatus();
        bindOrderInfo();
        bindDesign();
        bindCosts();
    }

    /**
     * Picks one of four states. With status 7 it shows the refund state. With subStatus 0 it shows
     * cancelled. With subStatus non-null and not 1 or 7 it shows paid. Anything else falls through
     * to awaiting payment, including a null subStatus or subStatus 1 or 7. Example: status 3 with
     * subStatus 2 shows the paid state.
     */
    private void updateStatus() {
        // status 7: refund finished
        if (order.getStatus().intValue() == 7) {
            statusText.setText("退款完成");
            subtitleText.setText("定制已结束");
            finishButton.setText("已结束");
            finishButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(finishButton, View.VISIBLE);
            replyLeftText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(replyLeftText, View.GONE);
            actionLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(actionLayout, View.GONE);
        } else if (order.getSubStatus() != null && order.getSubStatus().intValue() == 0) {
            showOrderCancelled();
        } else if (order.getSubStatus() != null && order.getSubStatus().intValue() != 1 && order.getSubStatus().intValue() != 7) {
            // 用户已付款
            statusText.setText("用户已支付");
            subtitleText.setText("大吉大利，开工啦！");

            // In the paid state the button becomes an active red button that opens the progress
            // upload screen for this customization.
            finishButton.setText("上传定制进度");
            finishButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(finishButton, View.VISIBLE);
            finishButton.setAlpha(1);
            finishButton.setBackgroundResource(R.drawable.custom_btn_corner_bg_red);
            finishButton.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                Intent intent = new Intent(getActivity(), SellerCustomProcessActivity.class);
                intent.putExtra("customizationId", customizationId);
                startActivity(intent);
            });
            replyLeftText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(replyLeftText, View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(actionLayout, View.GONE);

        } else {
            // In the awaiting-payment state the finish button and actionLayout visibility are not
            // changed, so they keep whatever the layout declares.
            statusText.setText("等待用户支付");
            subtitleText.setText("请耐心等候");
            toManagerText.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                goToManager();
            });
            modifyText.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                Intent intent = new Intent(getActivity(), SellerCustomSetPriceActivity.class);
                intent.putExtra("customizationId", customizationId);
                // Started on the activity rather than the fragment, so the result with request
                // code 1002 goes to the host activity's onActivityResult.
                getActivity().startActivityForResult(intent, 1002);
            });
            // Only count down while more than one second is left to pay
            if (order.getPayCountdown() > 1000) {
                // Example: 5,000 ms left starts a five-second countdown. Exactly 1,000 ms or less
                // goes straight to the cancelled display.
                startCountDown(order.getPayCountdown());
            } else {
                showOrderCancelled();
            }
        }
    }

    /**
     * Opens the custom-work management list.
     */
    private void goToManager() {
        startActivity(new Intent(getActivity(), SellerCustomManagerActivity.class));
    }

    /**
     * Shared by the subStatus-0 branch and by the too-little-time case. It sets replyLeftText but
     * leaves its visibility as it was.
     */
    private void showOrderCancelled() {
        statusText.setText("用户支付超时订单已自动取消");
        subtitleText.setText("您可以私信用户哦～");
        finishButton.setText("已结束");
        finishButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(finishButton, View.VISIBLE);
        replyLeftText.setText("支付超时，定制已取消");
        actionLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(actionLayout, View.GONE);
    }

    private void startCountDown(long duration) {
        // Ticks once per second; the reload happens only in onFinish, not on each tick.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, split into hours, minutes and seconds. Example: 3,725,500 ms
                // gives 3,725 s, shown as 01:02:05.
                long time = millisUntilFinished / 1000;
                String countDown = String.format("回复倒计时：%s", String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60));
                replyLeftText.setText(countDown);
            }

            @Override
            public void onFinish() {
                // Requests a fresh detail for the same id so the expired state can be shown from
                // server data.
                viewModel.loadCustomDetail(customizationId);
            }
        };
        countDownTimer.start();
    }

    private void bindOrderInfo() {
        // The buyer's avatar, nickname and id come from order.getUser(), which must be non-null
        // here.
        menInfoLayout.bindAsContact(getActivity(),
                order.getUser().getAvatar(),
                order.getUser().getNickname(),
                order.getUser().getUserId()
        );

        if (order.getOrderGoods() != null && CollectionUtils.isNotEmpty(order.getOrderGoods().getGoods())) {
            orderLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(orderLayout, View.VISIBLE);
            // Clears earlier rows so a rebind does not append duplicates.
            goodsContainer.removeAllViews();
            addGoodsItems(goodsContainer, order.getOrderGoods().getGoods());
        } else {
            orderLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(orderLayout, View.GONE);
        }

        // Images are added before videos, so the adapter always lists every image ahead of any
        // video.
        List<Object> medias = new ArrayList<>();
        if (order.getOrderGoods() != null && CollectionUtils.isNotEmpty(order.getOrderGoods().getImages())) {
            medias.addAll(order.getOrderGoods().getImages());
        }
        if (order.getOrderGoods() != null && CollectionUtils.isNotEmpty(order.getOrderGoods().getVideos())) {
            medias.addAll(order.getOrderGoods().getVideos());
        }
        if (CollectionUtils.isNotEmpty(medias)) {
            mediaLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mediaLayout, View.VISIBLE);
            imagesList.setAdapter(new DesignImageAdapter(getActivity(), medias));
        } else {
            mediaLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mediaLayout, View.GONE);
        }
        // Attributes are bound here, as part of order info, rather than from refreshAll directly.
        bindAttrs();
    }

    /**
     * Inflates one row per goods item with container as parent but attachToRoot false; each row is
     * then added by hand at the end of the loop.
     */
    private void addGoodsItems(LinearLayout container, List<OrderGoodsGroup.OrderGoods> goods) {
        container.removeAllViews();
        for (OrderGoodsGroup.OrderGoods item : goods) {
            View view = getLayoutInflater().inflate(R.layout.custom_goods_item, container, false);
            ImageView cover = view.findViewById(R.id.iv_cover);
            TextView goodsName = view.findViewById(R.id.tv_goods_name);
            TextView goodsPrice = view.findViewById(R.id.tv_goods_price);
            goodsName.setText(item.getName());
            ImageLoader.with(cover.getContext()).load(ImageUrlHelper.resolveUrl(item.getCover())).placeholder(R.drawable.custom_ic_default).centerCrop().into(cover);
            view.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // Captures the loop's item, so each row opens its own goods detail by that item's
                // id.
                Router.getInstance().goodsDetail(item.getGoodsId()).navigate(getActivity());
            });
            // The raw price is passed through PriceFormatter and prefixed with the yuan sign.
            goodsPrice.setText(String.format("¥%s", PriceFormatter.format(Long.valueOf(item.getPrice()))));
            container.addView(view);
        }
    }

    /**
     * When costs are present, the total layout keeps its layout-declared visibility. When there
     * are none, only the total row is hidden and costsList gets no adapter.
     */
    private void bindCosts() {
        if (CollectionUtils.isNotEmpty(order.getCosts())) {
            costsList.setAdapter(new CostAdapter(order.getCosts()));
            costValueText.setText(formatTotal(order.getCosts()));
        } else {
            totalPriceLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(totalPriceLayout, View.GONE);
        }
    }

    /**
     * Adds up the raw item prices before formatting once. Example: prices 100 and 250 give 350,
     * which is then formatted and prefixed with ¥.
     */
    private String formatTotal(List<CostItem> costs) {
        long total = 0;
        for (CostItem item : costs) {
            total += item.getPrice();
        }
        return String.format("¥%s".toString(), PriceFormatter.format(Long.valueOf(total)));
    }

    private void bindAttrs() {
        // The attribute list is handed over as-is; the adapter keeps this same list reference.
        attrsList.setAdapter(new AttributeAdapter(order.getAttributes()));
    }

    private void bindDesign() {
        List<Object> designs = new ArrayList<>();
        if (order.getDesign() != null && CollectionUtils.isNotEmpty(order.getDesign().getImages())) {
            designs.addAll(order.getDesign().getImages());
        }
        if (order.getDesign() != null && CollectionUtils.isNotEmpty(order.getDesign().getVideos())) {
            designs.addAll(order.getDesign().getVideos());
        }
        // When neither images nor videos exist, both the list and its title view are hidden
        // instead of showing an empty row.
        if (CollectionUtils.isNotEmpty(designs)) {
            designList.setAdapter(new DesignImageAdapter(getActivity(), designs));
        } else {
            designList.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(designList, View.GONE);
            designView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(designView, View.GONE);
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Inner (non-static) adapter that shows each attribute as a read-only label and value row,
     * with its optional tag and arrow hidden.
     */
    class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.AttributeViewHolder> {

        List<CustomAttrbutes> attributes = new ArrayList<>();

        public AttributeAdapter(List<CustomAttrbutes> attributes) {
            this.attributes = attributes;
        }

        public void setAttributes(List<CustomAttrbutes> attributes) {
            this.attributes = attributes;
            notifyDataSetChanged();
        }

        public void addAttributes(List<CustomAttrbutes> attributes) {
            // Appends into the list it was given, so the caller's list grows as well.
            this.attributes.addAll(attributes);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AttributeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new AttributeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_item_attrs, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AttributeViewHolder attributeViewHolder, int i) {
            CustomAttrbutes attr = attributes.get(i);
            attributeViewHolder.labelText.setText(attr.getName());
            attributeViewHolder.optionalText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(attributeViewHolder.optionalText, View.GONE);
            attributeViewHolder.arrowView.setVisibility(View.GONE);
            // A missing unit becomes empty. Example: value "30" with unit "cm" shows "30cm",
            // passed to TextFilter.ellipsize with a limit of 15.
            String unit = attr.getUnit() == null ? "" : attr.getUnit();
            String value = CollectionUtils.isNotEmpty(attr.getValue()) ? attr.getValue() + unit : "";
            attributeViewHolder.valueText.setText(TextFilter.ellipsize(value, 15));
        }

        @Override
        public int getItemCount() {
            // Reads size() from the list passed in, so that list must be non-null.
            return attributes.size();
        }

        class AttributeViewHolder extends RecyclerView.ViewHolder {
            ImageView arrowView;
            TextView  labelText;
            TextView  valueText;
            TextView  optionalText;

            public AttributeViewHolder(@NonNull View itemView) {
                super(itemView);
                labelText = itemView.findViewById(R.id.tv_label);
                valueText = itemView.findViewById(R.id.tv_value);
                optionalText = itemView.findViewById(R.id.tv_optional);
                arrowView = itemView.findViewById(R.id.iv_arrow);
            }
        }
    }

    /**
     * Shows each cost's name and formatted price. These are the same items that formatTotal sums
     * for the total line.
     */
    class CostAdapter extends RecyclerView.Adapter<CostAdapter.CostViewHolder> {
        List<CostItem> costs;

        public CostAdapter(List<CostItem> orderCosts) {
            this.costs = orderCosts;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CostViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new CostViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_item_cost, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CostViewHolder costViewHolder, int i) {
            costViewHolder.nameText.setText(costs.get(i).getName());
            // Uses the same ¥-prefixed PriceFormatter output as formatTotal, so each row and the
            // total share one format.
            costViewHolder.valueText.setText(String.format("¥%s", PriceFormatter.format(Long.valueOf(costs.get(i).getPrice()))));
        }

        @Override
        public int getItemCount() {
            return costs.size();
        }

        class CostViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView valueText;
            TextView yuanText;

            public CostViewHolder(@NonNull View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_cost_name);
                valueText = itemView.findViewById(R.id.tv_cost_value);
                yuanText = itemView.findViewById(R.id.tv_yuan);
                // Hidden because the value text already carries the ¥ prefix.
                yuanText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(yuanText, View.GONE);
            }
        }
    }
}

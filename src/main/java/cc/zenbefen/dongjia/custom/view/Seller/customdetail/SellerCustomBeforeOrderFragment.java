/*
 * Shows a seller the details of a customization request before any order exists: a header with the
 * requesting user, linked goods and reference media, then one row per requested attribute, plus a
 * reply countdown and refuse, modify and set-price actions. It does not load anything itself. It
 * reads the detail already held by the CustomOrderViewModel that the host activity loads and
 * observes, so initViews expects that value to be present. updateStatus picks the title texts and
 * bottom-bar state from the detail's status. Only the pending states start the CountDownTimer,
 * which onDestroy cancels. Each action opens a seller screen through the host activity for a
 * result, and the host uses that result to reload the detail.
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
import cc.zenbefen.dongjia.custom.util.TextFilter;
import cc.zenbefen.dongjia.custom.util.PriceFormatter;
import cc.zenbefen.dongjia.custom.viewmodel.CustomOrderViewModel;
import cc.zenbefen.dongjia.custom.datamodel.CustomAttrbutes;
import cc.zenbefen.dongjia.custom.datamodel.OrderGoodsGroup;
import cc.zenbefen.dongjia.custom.datamodel.CustomDetailInfo;
import cc.zenbefen.dongjia.custom.view.DesignImageAdapter;
import cc.zenbefen.dongjia.custom.view.Seller.SellerCustomRefuseActivity;
import cc.zenbefen.dongjia.custom.view.Seller.SellerCustomSetModifyActivity;
import cc.zenbefen.dongjia.custom.view.Seller.SellerCustomSetPriceActivity;
import cc.zenbefen.dongjia.custom.widget.MenInfoLayout;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.List;

public class SellerCustomBeforeOrderFragment extends BaseFragment {


    /**
     * Takes no arguments because the fragment reads the customization id from the host activity's
     * intent and the detail from the view model.
     */
    public static SellerCustomBeforeOrderFragment newInstance() {
        return new SellerCustomBeforeOrderFragment();
    }

    private CustomOrderViewModel viewModel;
    private StatusLayout statusLayout;
    private TextView titleView;
    private TextView subtitleView;
    private RecyclerView contentList;
    private DemandAdapter adapter;
    private TextView finishButton;
    private View actionLayout;
    private TextView refuseButton;
    private TextView modifyButton;
    private TextView okButton;
    /**
     * Snapshot taken once in initViews; a later successful reload in the host replaces this
     * fragment with a new instance or redirects, rather than updating this field.
     */
    private CustomDetailInfo demand;
    /**
     * Holds -1 when the host intent carries no "customizationId" extra, and is forwarded unchanged
     * to every action screen.
     */
    private long customizationId;
    private TextView replyCountdownView;
    /**
     * Set only by startCountdown and cleared in onDestroy, so it is null whenever no countdown was
     * started.
     */
    private CountDownTimer countDownTimer;
    private TextView reasonView;
    private View bottomLayout;

    @Override
    protected void initData(@Nullable Bundle state) {
        customizationId = getActivity().getIntent().getLongExtra("customizationId", -1);
    }
    @Override
    protected void initSharedViewModel(ViewModelProvider viewModelProvider) {
        // The host activity requests the same view model class and triggers loadDetail on it; this
        // fragment only reads detailLiveData afterwards.
        viewModel = viewModelProvider.get(CustomOrderViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_activity_seller_custom_details;
    }

    @Override
    public void onDestroy() {
        // 销毁定时器
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from writing to views of a destroyed
        // fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void initViews(View rootView) {
        setToolbarTitle("");
        // The host adds this fragment only from the success branch of its detailLiveData observer,
        // so getValue() and its data are set by the time this runs.
        demand = viewModel.detailLiveData.getValue().data;
        titleView = rootView.findViewById(R.id.tvTitle);
        subtitleView = rootView.findViewById(R.id.tvSubTitle);
        reasonView = rootView.findViewById(R.id.tvReason);
        statusLayout = rootView.findViewById(R.id.statusLayout);
        statusLayout.setStatus(1);
        contentList = rootView.findViewById(R.id.rlContent);

        contentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built once from the snapshot, giving one header row plus one row per
        // attribute.
        adapter = new DemandAdapter(demand);
        contentList.setAdapter(adapter);

        replyCountdownView = rootView.findViewById(R.id.tv_reply_left);
        finishButton = rootView.findViewById(R.id.btn_finish);
        actionLayout = rootView.findViewById(R.id.layout_action);


        refuseButton = rootView.findViewById(R.id.tv_refuse);
        modifyButton = rootView.findViewById(R.id.tv_modify);
        okButton = rootView.findViewById(R.id.tv_ok);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);

        // Must run after every view above is looked up, because the state methods it reaches touch
        // the bottom bar, countdown text, action layout and finish button.
        updateStatus(demand.getStatus());
        modifyButton.setOnClickListener(this::onModifyClick);
        refuseButton.setOnClickListener(this::onRefuseClick);
        okButton.setOnClickListener(this::onSetPriceClick);
    }

    private void onModifyClick(View view) {
        Intent intent = new Intent(getActivity(), SellerCustomSetModifyActivity.class);
        intent.putExtra("customizationId", customizationId);
        // Started on the activity, not the fragment, so the result reaches
        // SellerCustomDetailsActivity.onActivityResult, which reloads on RESULT_OK without
        // checking the request codes 1000, 1001 or 1002.
        getActivity().startActivityForResult(intent, 1000);
    }

    private void onRefuseClick(View view) {
        Intent intent = new Intent(getActivity(), SellerCustomRefuseActivity.class);
        intent.putExtra("customizationId", customizationId);
        getActivity().startActivityForResult(intent, 1001);
    }

    private void onSetPriceClick(View view) {
        Intent intent = new Intent(getActivity(), SellerCustomSetPriceActivity.class);
        intent.putExtra("customizationId", customizationId);
        getActivity().startActivityForResult(intent, 1002);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }



    private void startCountdown(long millis) {
        showCountdownState();
        // Counts down from millis with a one-second tick; onFinish switches the bottom bar to the
        // timeout state when time runs out.
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,725,400 ms gives 3725 s, so hour 1, minute 125 / 60 = 2, second 5,
                // shown as 01:02:05; hours are not wrapped, so 90,000 s shows 25:00:00.
                long allSecond = millisUntilFinished / 1000;
                long hour = allSecond / 3600;
                long minute = (allSecond % 3600) / 60;
                long second = allSecond % 60;
                replyCountdownView.setText(String.format("回复倒计时：%s", String.format("%02d:%02d:%02d", hour, minute, second)));
            }

            @Override
            public void onFinish() {
                showTimeoutState();
            }
        };
        countDownTimer.start();
    }

    private void showCountdownState() {
        // Leaves actionLayout as it is, so the refuse, modify and OK buttons keep whatever
        // visibility they already have while counting down.
        bottomLayout.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.GONE);
    }

    private void showTimeoutState() {
        // Swaps the action buttons for the finish button and replaces the countdown text with a
        // fixed message; used both when the timer ends and when no time was left.
        bottomLayout.setVisibility(View.VISIBLE);
        replyCountdownView.setText("倒计时已结束");
        actionLayout.setVisibility(View.GONE);
        finishButton.setVisibility(View.VISIBLE);
    }

    private void hideBottomLayout() {
        bottomLayout.setVisibility(View.GONE);
    }

    private void updateStatus(int status) {
        // Hidden first so that only the refused case (-1) shows a reason.
        reasonView.setVisibility(View.GONE);
        // Statuses 0 and 1 are first-reply pending, 2 waits for the user's change, 5 is pending
        // after the user's change and -1 is refused; Java matches case -1 exactly even though
        // default is written before it.
        switch (status) {
            case 0:
            case 1:
                // 等待回复
                showPendingState();
                titleView.setText("用户向您发起了定制需求");
                subtitleView.setText("请尽快回复");
                subtitleView.setVisibility(View.VISIBLE);
                break;

            case 2:
                // The bottom bar is hidden because the seller has nothing to answer while waiting
                // on the user.
                hideBottomLayout();
                // 等待用户提交修改
                titleView.setText("等待用户提交修改");
                subtitleView.setText("请耐心等待");
                subtitleView.setVisibility(View.VISIBLE);

                break;

            case 5:
                // 用户修改后等待回复
                showPendingState();
                titleView.setText("用户已经重新修改定制需求");
                subtitleView.setText("请尽快回复");
                subtitleView.setVisibility(View.VISIBLE);
                break;

            // Any status without its own case, for example 4, is shown as the auto-cancelled
            // timeout state; subtitle visibility is left as it was.
            default:
                showTimeoutState();
                titleView.setText("超时未处理已自动取消");
                subtitleView.setText("请注意及时回复");
                break;

            case -1:
                hideBottomLayout();
                titleView.setText("您已拒绝用户的定制");
                subtitleView.setVisibility(View.GONE);
                reasonView.setText(demand.getRefuseReason());
                reasonView.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void showPendingState() {
        // The remaining time must exceed one second: 800 ms goes straight to the timeout state
        // without creating a timer, while 5,000 ms starts a five-second countdown.
        if (demand.getRemainMillis() > 1000) {
            startCountdown(demand.getRemainMillis());
        } else {
            showTimeoutState();
        }
    }

    /**
     * Row 0 is the header built from the whole detail, and rows 1..n map to attributes 0..n-1.
     */
    class DemandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int TYPE_HEADER = 0;
        static final int TYPE_ATTR = 1;

        List<CustomAttrbutes> attributes = new ArrayList<>();
        CustomDetailInfo demand;

        public DemandAdapter(CustomDetailInfo demand) {
            this.demand = demand;
            this.attributes = demand.getAttributes();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            switch (type) {
                case TYPE_HEADER: {
                    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_item_demand_details_base, viewGroup, false);
                    return new DemandHeaderHolder(itemView);
                }
                case TYPE_ATTR: {
                    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_item_attrs, viewGroup, false);
                    return new AttrViewHolder(itemView);
                }
            }
            // Only reached for a type other than TYPE_HEADER or TYPE_ATTR, which getItemViewType
            // never returns.
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof DemandHeaderHolder) {
                bindDemandHeader(((DemandHeaderHolder) viewHolder), demand);
            } else {
                // Shifts by one for the header row, so adapter position 1 shows attribute 0.
                int attrPosition = i - 1;
                CustomAttrbutes attrbutes = attributes.get(attrPosition);
                AttrViewHolder holder = (AttrViewHolder) viewHolder;
                holder.labelView.setText(attrbutes.getName());
                // Example: value "30" with unit "cm" shows "30cm", a null unit shows "30", and an
                // empty value shows nothing even if a unit exists.
                String unit = attrbutes.getUnit() == null ? "" : attrbutes.getUnit();
                String value = attrbutes.getValue();
                String valueText;
                if (CollectionUtils.isNotEmpty(value)) {
                    valueText = value + unit;
                } else {
                    valueText = "";
                }
                // The combined text goes through TextFilter.truncate with 15 before it is
                // displayed.
                holder.valueView.setText(TextFilter.truncate(valueText, 15));
                // Attribute rows are read-only here, so the arrow and optional markers are hidden.
                holder.arrowView.setVisibility(View.GONE);
                holder.optionalView.setVisibility(View.GONE);
            }
        }

        private void bindDemandHeader(DemandHeaderHolder viewHolder, CustomDetailInfo demand) {
            // Reads the fragment's demand, which is the same object passed in because the adapter
            // was built from it.
            viewHolder.menLayout.bind(
                    getActivity(),
                    SellerCustomBeforeOrderFragment.this.demand.getMenInfo().getAvatar(),
                    SellerCustomBeforeOrderFragment.this.demand.getMenInfo().getNickname(),
                    SellerCustomBeforeOrderFragment.this.demand.getMenInfo().getUserId()
            );

            if (CollectionUtils.isNotEmpty(demand.getOrderGroup().getGoods())) {
                viewHolder.goodsLayout.setVisibility(View.VISIBLE);
                viewHolder.ordersLabel.setVisibility(View.VISIBLE);
                // Held views are recycled, so old goods rows are cleared before rebuilding to
                // avoid duplicates.
                viewHolder.goodsLayout.removeAllViews();
                bindGoodsItems(viewHolder.goodsLayout, demand.getOrderGroup().getGoods());
            } else {
                viewHolder.goodsLayout.setVisibility(View.GONE);
                viewHolder.ordersLabel.setVisibility(View.GONE);
            }
            // Images and videos are merged into one list, images first, and shown in a single
            // horizontal strip.
            List<Object> data = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(demand.getOrderGroup().getImages())) {
                data.addAll(demand.getOrderGroup().getImages());
            }
            if (CollectionUtils.isNotEmpty(demand.getOrderGroup().getVideos())) {
                data.addAll(demand.getOrderGroup().getVideos());
            }
            if (CollectionUtils.isNotEmpty(data)) {
                viewHolder.imagesList.setVisibility(View.VISIBLE);
                viewHolder.materialsLabel.setVisibility(View.VISIBLE);
                // A new DesignImageAdapter is created on each bind rather than updating the old
                // one.
                viewHolder.imagesList.setAdapter(new DesignImageAdapter(getActivity(), data));
            } else {
                viewHolder.imagesList.setVisibility(View.GONE);
                viewHolder.materialsLabel.setVisibility(View.GONE);
            }
        }

        private void bindGoodsItems(LinearLayout goodsLayout, List<OrderGoodsGroup.OrderGoods> goods) {
            // Clears again so the method gives a fresh list whatever the caller did.
            goodsLayout.removeAllViews();
            for (OrderGoodsGroup.OrderGoods goodsItem : goods) {
                View view = getLayoutInflater().inflate(R.layout.custom_goods_item, goodsLayout, false);
                ImageView coverView= view.findViewById(R.id.iv_cover);
                TextView nameView= view.findViewById(R.id.tv_goods_name);
                TextView priceView= view.findViewById(R.id.tv_goods_price);
                nameView.setText(goodsItem.getName());
                ImageLoader.with(coverView.getContext())
                        .load(ImageUrlHelper.resolveUrl(goodsItem.getCover()))
                        .centerCrop()
                        .placeholder(R.drawable.custom_ic_default)
                        .into(coverView);
                // Price is prefixed with "¥" after PriceFormatter.format.
                priceView.setText(String.format("¥%s", PriceFormatter.format(goodsItem.getPrice())));
                // Each listener captures its own loop item, so a tap opens the goods of the row
                // that was tapped.
                view.setOnClickListener(view13 -> onGoodsClick(goodsItem, view13));
                goodsLayout.addView(view);
            }
        }

        private void onGoodsClick(OrderGoodsGroup.OrderGoods orderGoods, View v) {
            // Navigation uses only the goods id, and the clicked view is not used.
            Router.getInstance()
                    .goods(orderGoods.getGoodsId())
                    .open(getActivity());
        }

        @Override
        public int getItemCount() {
            // Example: three attributes give four rows, and a null detail gives zero rows.
            return demand == null ? 0 : attributes.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            } else {
                return TYPE_ATTR;
            }
        }

        class DemandHeaderHolder extends RecyclerView.ViewHolder {

            RecyclerView imagesList;
            LinearLayout goodsLayout;
            TextView materialsLabel;
            TextView ordersLabel;
            MenInfoLayout menLayout;

            public DemandHeaderHolder(View itemView) {
                super(itemView);
                imagesList = itemView.findViewById(R.id.rv_images);
                // The horizontal layout manager is set once per holder, so each bind only needs to
                // swap the adapter.
                imagesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                goodsLayout = itemView.findViewById(R.id.layout_goods);
                materialsLabel = itemView.findViewById(R.id.tv_label_materials);
                ordersLabel = itemView.findViewById(R.id.tv_label_orders);
                menLayout = itemView.findViewById(R.id.men_layout);
            }

        }

        class AttrViewHolder extends RecyclerView.ViewHolder {

            TextView labelView;
            TextView valueView;
            TextView optionalView;
            ImageView arrowView;

            public AttrViewHolder(View itemView) {
                super(itemView);
                labelView = itemView.findViewById(R.id.tv_label);
                valueView = itemView.findViewById(R.id.tv_value);
                optionalView = itemView.findViewById(R.id.tv_optional);
                arrowView = itemView.findViewById(R.id.iv_arrow);
            }
        }

    }
}

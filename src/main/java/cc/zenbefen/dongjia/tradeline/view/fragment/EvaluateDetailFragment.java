/*
 * Shows the buyer's evaluations of one order as a list, with star rating, text, tags, up to four
 * pictures and the shop's reply for each. observeViewModel registers three observers on the shared
 * OrderDetailViewModel and then requests the detail. The detail observer fills the list and
 * switches the status layout between loading, content and error; hasLoaded and loadFailed let
 * onResume restore that state. Row clicks either call back into the view model, whose other two
 * observers open a web page or an order chat, or go straight to item, order, picture-preview and
 * publish pages. viewModel.lowEvaluation decides which action buttons each row shows.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.portal.ServiceResult;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.ActivityInfo2;
import cc.zenbefen.dongjia.tradeline.datamodel.EvaluateDetail;
import cc.zenbefen.dongjia.tradeline.datamodel.OrderDetail2;
import cc.zenbefen.dongjia.tradeline.util.ItemDividerDecoration;
import cc.zenbefen.dongjia.tradeline.util.OrderStatusHelper;
import cc.zenbefen.dongjia.tradeline.viewmodel.OrderDetailViewModel;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EvaluateDetailFragment extends BaseFragment {
    private List<EvaluateDetail> items = new ArrayList<>();
    private StatusLayout statusLayout;
    private TextView tipsView;
    private EvaluateAdapter adapter;
    private OrderDetailViewModel viewModel;
    /**
     * True once a detail response to the latest request has arrived, successful or not. onResume
     * uses it to tell a finished load from one still running.
     */
    private boolean hasLoaded = false;
    /**
     * Whether the latest detail response failed. It only matters once hasLoaded is true, where
     * onResume uses it to choose the error status over content.
     */
    private boolean loadFailed = false;
    
    @Override
    protected void observeViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(OrderDetailViewModel.class);
        viewModel.detailLiveData.observeNonNull(this, new NonNullObserver<OrderDetailViewModel.DetailState>() {
            @Override
            public void onValue(OrderDetailViewModel.DetailState testState) {
                // Both flags are set before any view changes, so onResume sees the finished state
                // even if this response brought no rows.
                hasLoaded = true;
                loadFailed = !testState.response.success;
                if (testState.lowEvaluation) {
                    tipsView.setVisibility(View.VISIBLE);
                } else {
                    tipsView.setVisibility(View.GONE);
                }
                if (testState.response.success) {
                    statusLayout.setStatus(1);
                    // The whole list is replaced and every row is rebound. On failure the old rows
                    // stay in the list while the error status is shown.
                    items.clear();
                    items.addAll(testState.response.data);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getHostActivity(), testState.response.error.message, Toast.LENGTH_SHORT).show();
                    statusLayout.setStatus(2);
                }
            }
        });
        // On success the body is parsed as ActivityInfo2 and its address opens the in-app web page
        // under the "URL" key. On failure only a toast is shown.
        viewModel.sharedLiveData.observeNonNull(this, new NonNullObserver<ServiceResult>() {
            @Override
            public void onValue(ServiceResult testState) {
                if (testState.success) {
                    ActivityInfo2 bean = testState.parseAs(ActivityInfo2.class);
                    Router2.from(getHostActivity()).putString("URL", bean.getAddress()).go("dj://app/web");
                } else {
                    Toast.makeText(getContext(), testState.error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    
        viewModel.itemLiveData.observeNonNull(this, new NonNullObserver<OrderDetailViewModel.ItemState>() {
            @Override
            public void onValue(OrderDetailViewModel.ItemState testState) {
                if (testState.response.success) {
                    OrderDetail2 bean = testState.response.data;
                    // A missing buyer or a user id of zero or below means there is no one to chat
                    // with, so a fixed toast is shown instead of the chat.
                    if (bean.getBuyer() == null || bean.getBuyer().getUserId() <= 0) {
                        Toast.makeText(getContext(), "无法联系该用户，请私信客服帮您解决", Toast.LENGTH_SHORT).show();
                    } else {
                        OrderDetail2.OrderItem item = testState.item;
                        int saleType = item.getSaleType();
                        int orderStatus = bean.getOrder().getStatus();
                        int refundStatus = bean.getOrder().getRefundStatus();
                        // The unit price passed to the chat is real pay divided by quantity. A
                        // zero quantity gives 0 so the division never runs.
                        Router.getInstance().openOrderChat(bean.getBuyer().getUserId(),
                                item.getTitle(),
                                item.getSkuTitle(),
                                testState.orderId,
                                item.getCover(),
                                item.getQuantity() == 0 ? 0L : (item.getRealPay() / item.getQuantity()),
                                item.getRealPay(),
                                item.getQuantity(),
                                OrderStatusHelper.getStatusText(saleType, orderStatus, refundStatus, 0),
                                String.valueOf(testState.item.getRefund()))
                           .navigate(getHostActivity());
                    }
                } else {
                    Toast.makeText(getContext(), testState.response.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    
        // The detail is requested only after all three observers are registered.
        viewModel.loadDetail();
    }

    /**
     * Reads the fragment's items list directly. Every row uses one layout, so each holder is cast
     * to ItemViewHolder.
     */
    private class EvaluateAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((ItemViewHolder) holder, position);
        }

        public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(inflateItemView(parent, R.layout.trade_line_item_evaluate_detail));
        }

        public void bindItemHolder(ItemViewHolder holder, int position) {
            holder.bind(getHostActivity(), items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class ItemViewHolder extends BaseViewHolder<EvaluateDetail> {
        /**
         * There are exactly four picture slots. imageHolders maps slot index 0 to 3 to the view
         * with that id, so an evaluation with more than four pictures shows only the first four.
         */
        private int[] imageIds = new int[] {R.id.ivImage0, R.id.ivImage1, R.id.ivImage2, R.id.ivImage3};
        private SparseArray<ImageHolder> imageHolders = new SparseArray<>();
        
        private ImageView coverView;
        private RatingBar ratingBar;
        private TextView titleView;
        private TextView labelView;
        private TextView contentView;
        private RecyclerView tagList;
        private TextView shaiDanView;
        private TextView orderDetailView;
        private TextView contactView;
        private Group imageGroup;
        private View dividerView;
        private View spaceView;
        private TextView replyView;
        private ImageView triangleView;
        private TextView craftReplyView;
        private FlexboxLayoutManager tagLayoutManager;
        private final TagAdapter tagAdapter;
        private EvaluateDetail item;
        /**
         * Keeps the row that started an asynchronous publish. The holder may be rebound to a
         * different row before the callback runs, which would change item.
         */
        private EvaluateDetail publishItem;
        
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            titleView = itemView.findViewById(R.id.tvTitle);
            labelView = itemView.findViewById(R.id.tvLabel);
            contentView = itemView.findViewById(R.id.tvContent);
            tagList = itemView.findViewById(R.id.rvTag);
            shaiDanView = itemView.findViewById(R.id.tvShaiDan);
            orderDetailView = itemView.findViewById(R.id.tvOrderDetail);
            contactView = itemView.findViewById(R.id.tvContact);
            imageGroup = itemView.findViewById(R.id.imageGroup);
            dividerView = itemView.findViewById(R.id.viewDivider);
            spaceView = itemView.findViewById(R.id.viewSpace);
            replyView = itemView.findViewById(R.id.tvReply);
            triangleView = itemView.findViewById(R.id.ivTriangle);
            craftReplyView = itemView.findViewById(R.id.tvCraftReply);

            // Every click handler reads item, so it acts on whatever row was bound last.
            spaceView.setOnClickListener(this::onSpaceClick);
            shaiDanView.setOnClickListener(this::onShaiDanClick);
            contactView.setOnClickListener(this::onContactClick);
            orderDetailView.setOnClickListener(this::onOrderDetailClick);
            
            tagLayoutManager = new FlexboxLayoutManager(getContext());
            tagList.setLayoutManager(tagLayoutManager);
            tagList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Gives each tag a 10dp gap above and to its right, which spaces tags both
                    // within a line and between wrapped lines.
                    outRect.top = outRect.right = DensityUtils.dp2px(10.0F);
                }
            });
            tagAdapter = new TagAdapter();
            tagList.setAdapter(tagAdapter);
            
            for (int i = 0; i < imageIds.length; i++) {
                ImageHolder holder = new ImageHolder(itemView.findViewById(imageIds[i]));
                imageHolders.put(i, holder);
            }
        }

        private void onSpaceClick(View view) {
            // Sale type 2 opens the auction page, 4 goes through viewModel.loadItem and any other
            // type opens the ordinary item page, each with the item id.
            if (item.getItem().getSaleType() == 2) {
                Router2.from(getHostActivity()).putLong("iid", item.getItem().getId()).go("dj://app/auction/detail");
            } else if (item.getItem().getSaleType() == 4) {
                viewModel.loadItem(item.getItem().getId());
            } else {
                Router.getInstance().openItemDetail(item.getItem().getId()).navigate(getHostActivity());
            }
        }

        private void onShaiDanClick(View view) {
            // Sale types 1 and 3 publish with address type 11 and 2 with 14, each with the item id
            // as the address. Type 4 first loads an address, and any other type does nothing.
            if (item.getItem().getSaleType() == 1) {
                openPublishPage(item, 11, String.valueOf(item.getItem().getId()), 1);
            } else if (item.getItem().getSaleType() == 3) {
                openPublishPage(item, 11, String.valueOf(item.getItem().getId()), 3);
            } else if (item.getItem().getSaleType() == 2) {
                openPublishPage(item, 14, String.valueOf(item.getItem().getId()), 2);
            } else if (item.getItem().getSaleType() == 4) {
                publishItem = item;
                viewModel.loadItemWithCallback(item.getItem().getId(), this::onPublishResult);
            }
        }

        private void onPublishResult(int code, ServiceResult result) {
            // The code argument is ignored. On success the publish page opens for publishItem with
            // address type 7 and the address returned in ActivityInfo2.
            if (result.success) {
                ActivityInfo2 info = result.parseAs(ActivityInfo2.class);
                openPublishPage(publishItem, 7, info.getAddress(), 4);
            } else {
                Toast.makeText(getContext(), result.error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        private void onContactClick(View view) {
            viewModel.loadMatchedItem(item.getItem().getId());
        }

        private void onOrderDetailClick(View view) {
            // Uses the view model's orderId, so every row opens the same order.
            Router.getInstance().openOrderDetail(-1, viewModel.orderId).navigate(getHostActivity());
        }
        
        @Override
        public void bind(Activity activity, EvaluateDetail evaluateDetail) {
            // Each view's visibility is set on both branches below, because a recycled holder
            // still shows the previous row's state.
            item = evaluateDetail;
            
            ImageLoader
                    .with(getHostActivity())
                    .load(ImageUrlHelper.resolveUrl(item.getItem().getCover()))
                    .into(coverView);
            
            titleView.setText(item.getItem().getTitle());
            
            EvaluateDetail.EvaluateContent bean = item.getEvaluate();
            
            labelView.setText(bean.getStarName());
            
            ratingBar.setRating(bean.getStar());
            
            if (EmptyUtils.isNotEmpty(bean.getContent())) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(bean.getContent());
            } else {
                contentView.setVisibility(View.GONE);
            }
            
            // Sets the tag list only when there are tags. An empty row hides the list and keeps
            // the adapter's old tags, which are not visible.
            if (EmptyUtils.isNotEmpty(bean.getTag())) {
                tagList.setVisibility(View.VISIBLE);
                tagAdapter.setTags(bean.getTag());
            } else {
                tagList.setVisibility(View.GONE);
            }

            // The reply text, its pointer triangle and the shop-reply label are shown or hidden
            // together.
            if (TextUtils.isEmpty(bean.getReplyContent())) {
                replyView.setVisibility(View.GONE);
                triangleView.setVisibility(View.GONE);
                craftReplyView.setVisibility(View.GONE);
            } else {
                replyView.setVisibility(View.VISIBLE);
                triangleView.setVisibility(View.VISIBLE);
                craftReplyView.setVisibility(View.VISIBLE);
                replyView.setText(bean.getReplyContent());
            }
            
            if (EmptyUtils.isNotEmpty(bean.getPictures())) {
                imageGroup.setVisibility(View.VISIBLE);
                // Slots beyond the picture count are cleared.
                for (int i = 0; i < imageHolders.size(); i++) {
                    ImageHolder holder = imageHolders.get(i);
                    // For example, 2 pictures load slots 0 and 1 and clear slots 2 and 3, removing
                    // their click listeners so they cannot open the preview.
                    if (i >= item.getEvaluate().getPictures().size()) {
                        holder.imageView.setImageDrawable(null);
                        holder.imageView.setOnClickListener(null);
                        continue;
                    }
                    holder.load(bean.getPictures().get(i).getMediaUrl());
                    // The lambda needs an effectively final copy of the loop index to open the
                    // preview at the tapped picture.
                    int finalI = i;
                    holder.imageView.setOnClickListener(v -> {
                        onImageClick(bean, finalI, v);
                    });
                }
            } else {
                imageGroup.setVisibility(View.GONE);
            }
            
            // The divider is hidden only when content, pictures and tags are all empty. Any one of
            // them keeps it visible.
            if (EmptyUtils.isEmpty(bean.getContent())
             && EmptyUtils.isEmpty(bean.getPictures())
             && EmptyUtils.isEmpty(bean.getTag())) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }

            // For low evaluations the contact and order-detail buttons replace the share button.
            // The flag comes from the view model, so it is the same for every row.
            if (viewModel.lowEvaluation) {
                contactView.setVisibility(View.VISIBLE);
                orderDetailView.setVisibility(View.VISIBLE);
                shaiDanView.setVisibility(View.GONE);
            } else {
                contactView.setVisibility(View.GONE);
                orderDetailView.setVisibility(View.GONE);
                shaiDanView.setVisibility(View.VISIBLE);
            }
        }

        private void onImageClick(EvaluateDetail.EvaluateContent bean, int finalI, View v) {
            // Gives the view model the tapped evaluation's pictures, then puts the preview
            // fragment in R.id.container, opening at the tapped index.
            viewModel.setList(bean.getPictures());
            FragmentUtils.replaceFragment(getFragmentManager(), 
                    R.id.container, 
                    EvaluateDetailImagePreviewFragment.newInstance(finalI), 
                    true, 
                    "EvaluateDetailImagePreviewFragment");

        }
    }

    /**
     * Wraps one picture slot. load resolves the media URL and draws it into the slot's ImageView.
     */
    private class ImageHolder {
        private ImageView imageView;

        ImageHolder(ImageView image) {
            imageView = image;
        }

        public void load(String mediaUrl) {
            ImageLoader.with(getHostActivity()).load(ImageUrlHelper.resolveUrl(mediaUrl)).into(imageView);
        }
    }

    private class TagAdapter extends RecyclerView.Adapter {
        private List<String> tags = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createTagHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindTagHolder((TagViewHolder) holder, position);
        }

        public void setTags(List<String> tags) {
            // Stores the given list itself, not a copy, and redraws every tag.
            this.tags = tags;
            notifyDataSetChanged();
        }

        public TagViewHolder createTagHolder(ViewGroup parent, int viewType) {
            return new TagViewHolder(inflateItemView(parent, R.layout.trade_line_item_evaluate_detail_tag));
        }

        public void bindTagHolder(@NonNull TagViewHolder holder, int position) {
            holder.bind(getHostActivity(), tags.get(position));
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    }

    private class TagViewHolder extends BaseViewHolder<String> {

        private TextView textView;
        TagViewHolder(@NonNull View itemView) {
            super(itemView);
            // The tag layout's root view must be a TextView for this cast to work.
            textView = (TextView) itemView;
        }

        @Override
        public void bind(Activity activity, String s) {
            textView.setText(s);
        }
    }

    @Override
    protected void setupViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_line_fragment_evaluate_detail;
    }

    @Override
    protected void initViews(View view) {
        setTitle("评价详情");
        tipsView = view.findViewById(R.id.tvTips);
        
        statusLayout = view.findViewById(R.id.statusLayout);
        // 1: content, 2: error, 3: loading
        statusLayout.setStatus(3);
        
        RecyclerView list = view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new ItemDividerDecoration() {
            @Override
            protected boolean shouldDivide(RecyclerView.Adapter adapter, int position) {
                // Every row gets a light grey divider and a 10dp bottom gap.
                return true;
            }

            @Override
            protected int getDividerColor(int position) {
                return Color.parseColor("#F4F4F4");
            }

            @Override
            protected void applyOffsets(RecyclerView parent, View view, int position, Rect outRect) {
                outRect.bottom = DensityUtils.dp2px(10.0F);
            }
        });
        adapter = new EvaluateAdapter();
        list.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        // Tapping the error view reloads the detail.
        statusLayout.setErrorClickListener(this::retryLoad);
    }

    private void retryLoad(View view) {
        statusLayout.setStatus(3);
        // Clearing hasLoaded makes onResume show loading, not the old error, while the retry is
        // running.
        hasLoaded = false;
        viewModel.loadDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the status on return, e.g. from the picture preview. Rows present mean content.
        // With no rows, it shows content after a successful load, the error after a failed one,
        // and loading while a request runs.
        if (!items.isEmpty()) {
            statusLayout.setStatus(1);
        } else {
            // For example, an empty list after a failed response gives 2, and an empty list before
            // any response gives 3.
            statusLayout.setStatus(hasLoaded ? (loadFailed ? 2 : 1) : 3);
        }
    }

    private String formatPrice(long salePrice) {
        BigDecimal decimal = new BigDecimal(salePrice);
        String text = decimal.divide(new BigDecimal(100), 2, 4).toString();
        if (EmptyUtils.isEmpty(text)) {
            return "";
        } else {
            return text.contains(".") ? text.replaceAll("0*$", "").replaceAll("\\.$", "") : text;
        }
    }

    /**
     * Opens the dynamic-edit page, prefilled with the order, item and evaluation. The pictures are
     * sent as a Gson JSON array, and sourceType is always 2. A toast is shown only when request
     * 100 returns RESULT_OK.
     */
    private void openPublishPage(EvaluateDetail item, int frontType, String senderId, int source) {
        Router2
                .from(getHostActivity())
                .putString("orderId", viewModel.orderId)
                .putInt("addrType", frontType)
                .putLong("itemId", item.getItem().getId())
                .putString("addr", senderId)
                .putString("content", item.getEvaluate().getContent())
                .putString("goodsCover", item.getItem().getCover())
                .putString("goodsName", item.getItem().getTitle())
                .putInt("type", source)
                .putString("picList", new Gson().toJson(item.getEvaluate().getPictures()))
                .putInt("sourceType", 2)
                .goForResult("dj://app/community/dynamic/edit", 100, new ActivityResultCallback2() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getContext(), "已晒单至交流，可前往关注页查看", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
    
    private View inflateItemView(ViewGroup parent, int layoutId) {
        // Inflates with the parent's layout params but does not attach, since the RecyclerView
        // adds the view itself.
        return (LayoutInflater.from(parent.getContext())).inflate(layoutId, parent, false);
    }
}

/*
 * Drives an order review screen: it loads the order form through an activity-scoped view model,
 * lets the user score and describe each purchased goods and rate the shop experience, then submits
 * everything. `applyDetail` builds one mixed `items` list that a single RecyclerView shows: one
 * `PublishDraft` row per goods, followed by one `ServiceGroupList` row for the shop. The view
 * holders write user edits straight into those model objects, which the validation, empty-check
 * and request-building passes then read back. Submission is a chain of view model round trips:
 * `syncItemNames`, then `submitLiveData`, then `submitRecord`, then `resultLiveData`. The loading
 * dialog stays open from the first step until the last.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.CommunityService;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.tradeline.datamodel.CategoryOption;
import cc.zenbefen.dongjia.tradeline.datamodel.EvaluateForm;
import cc.zenbefen.dongjia.tradeline.datamodel.MediaInfo;
import cc.zenbefen.dongjia.tradeline.datamodel.OrderEvaluate;
import cc.zenbefen.dongjia.tradeline.datamodel.PublishDraft;
import cc.zenbefen.dongjia.tradeline.datamodel.ServiceGroupList;
import cc.zenbefen.dongjia.tradeline.util.ItemDividerDecoration;
import cc.zenbefen.dongjia.tradeline.util.SimpleTextWatcher;
import cc.zenbefen.dongjia.tradeline.viewmodel.OrderItemsViewModel;
import cc.zenbefen.dongjia.widgets.LoadingDialog;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class EvaluateEditFragment extends BaseFragment {
    /**
     * Becomes true once any order result arrives, success or failure; `onResume` uses it to tell a
     * failed load from one still pending.
     */
    private boolean loaded = false;
    private StatusLayout statusLayout;
    private LoadingDialog loadingDialog;
    private RecyclerView recyclerView;
    private TextView submitView;

    private EvaluateAdapter adapter;
    /**
     * Rows shown by the adapter: every goods draft first, then exactly one `ServiceGroupList` as
     * the last element. Payload refreshes rely on that last position.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * The same draft objects as the leading part of `items`, kept apart so they can be handed to
     * the view model and walked after a successful submit.
     */
    private List<PublishDraft> evaluations = new ArrayList<>();

    private OrderItemsViewModel viewModel;

    /**
     * Guards the one-time auto-fill of shop scores. It is fragment-wide, so only the first
     * five-star goods score on any row triggers it.
     */
    private boolean autoFilled = false;

    @Override
    protected void setupViewModel(ViewModelProvider provider) {

    }

    @Override
    protected void observeViewModel(ViewModelProvider provider) {
        super.observeViewModel(provider);
        // Scoped to the host activity, so any fragment of that activity that asks for this class
        // gets the same instance and its LiveData.
        viewModel = new ViewModelProvider(requireActivity()).get(OrderItemsViewModel.class);

        viewModel.orderLiveData.observe(this, new NonNullObserver<Result2<EvaluateForm>>() {
            @Override
            public void onValue(@NonNull Result2<EvaluateForm> result) {
                // Set before the success check so a failed load also counts as loaded; the retry
                // button starts a new load.
                loaded = true;
                if (result.success) {
                    statusLayout.setStatus(1);

                    // Rebuilds `items` from scratch, so a later reload discards edits; the full
                    // dataset refresh follows because row count and types may change.
                    applyDetail(result.data);
                    adapter.notifyDataSetChanged();
                } else {
                    statusLayout.setStatus(2);
                }
            }
        });
        viewModel.loadOrder();

        // Receives the tags fetched for one rating group after a score changes, or after all
        // groups are auto-filled with five stars.
        viewModel.recordPageLiveData.observe(this, new NonNullObserver<OrderItemsViewModel.RecordPageState>() {
            @Override
            public void onValue(@NonNull OrderItemsViewModel.RecordPageState value) {
                if (value.result.success) {
                    List<ServiceGroupList.ServiceItem> tags = new ArrayList<>();
                    for (CategoryOption option : value.result.data) {
                        tags.add(new ServiceGroupList.ServiceItem(option.getGroupId(), option.getId(), option.getName()));
                    }
                    value.group.setServiceItems(tags);
                } else {
                    // The group always gets a list, empty on failure, so the tag list is reset
                    // instead of keeping tags from a previous score.
                    value.group.setServiceItems(Collections.emptyList());
                }

                // Targets the last row because `applyDetail` always appends the shop experience
                // list after every goods draft. The payload makes the holder refresh only its tag
                // list, not its rating bars.
                adapter.notifyItemChanged(items.size() - 1, EvaluateAdapter.PAYLOAD_TAGS);
            }
        });

        viewModel.itemsLiveData.observe(this, new NonNullObserver<OrderItemsViewModel.ItemsState>() {
            @Override
            public void onValue(@NonNull OrderItemsViewModel.ItemsState value) {
                // Returns the picture list posted for one draft after a pick, delete or preview.
                // The list is stored on the draft and only that row's image slots are rebound.
                PublishDraft draft = value.draft;
                int index = items.indexOf(draft);

                draft.setPictures(value.pictures);
                adapter.notifyItemChanged(index, EvaluateAdapter.PAYLOAD_IMAGE);
            }
        });

        viewModel.submitLiveData.observe(this, new NonNullObserver<OrderItemsViewModel.ResultState>() {
            @Override
            public void onValue(@NonNull OrderItemsViewModel.ResultState value) {
                // Success here means the first step, started by `syncItemNames`, has finished.
                // Only then is the request built and sent, with the dialog text switching from
                // uploading to publishing.
                if (value.success) {
                    viewModel.submitRecord(buildSubmitRequest());
                    loadingDialog.setMessage("发表评价中...");
                } else {
                    // Failure ends the chain, so the dialog opened in `onSubmitClick` is closed
                    // here before the error toast.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    Toast.makeText(getContext(), value.error, Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewModel.resultLiveData.observe(this, new NonNullObserver<Result2<EmptyResult>>() {
            @Override
            public void onValue(@NonNull Result2<EmptyResult> result) {
                // Last step of the submit chain; the dialog is closed whatever the outcome.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (result.success) {
                    // For each draft whose `isAnonymous` flag is set (the flag toggled by the
                    // sync-to-community icon), a community post is published as JSON built from
                    // that draft. No result of that call is read.
                    for (PublishDraft draft : evaluations) {
                        if (draft.isAnonymous()) {
                            ServiceFactory
                                    .create(CommunityService.class)
                                    .publishDynamic(new Gson().toJson(PublishDraft.toRequestMap(draft)));
                        }
                    }

                    Toast.makeText(getContext(), "评价成功", Toast.LENGTH_SHORT).show();
                    // Reports success to the launching activity before the fragment closes itself.
                    getHostActivity().setResult(Activity.RESULT_OK);
                    close();
                } else {
                    Toast.makeText(getContext(), result.error.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_line_fragment_evaluate_edit;
    }

    @Override
    protected void initViews(View v) {
        setTitle("发表评价");
        statusLayout = v.findViewById(R.id.statusLayout);
        submitView = v.findViewById(R.id.tv_submit);
        loadingDialog = new LoadingDialog(getHostActivity());

        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gives every row a 10 dp top offset painted in the divider colour, so rows look separated
        // by light bands.
        recyclerView.addItemDecoration(new ItemDividerDecoration() {
            @Override
            protected void applyOffsets(RecyclerView parent, View view, int position, Rect outRect) {
                outRect.top = DensityUtils.dp2px(10.0F);
            }

            @Override
            protected boolean shouldDivide(RecyclerView.Adapter adapter, int index) {
                return true;
            }

            @Override
            protected int getDividerColor(int position) {
                return Color.parseColor("#F9F9FC");
            }
        });
        adapter = new EvaluateAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        // The same status value is restored by retry and by `onResume` when nothing has loaded
        // yet; it is replaced by 1 or 2 once the order result arrives.
        statusLayout.setStatus(3);
        statusLayout.setErrorClickListener(this::onRetryClick);
        submitView.setOnClickListener(this::onSubmitClick);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Hides the soft keyboard as soon as the user starts dragging, so an open review
                // text field does not cover the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }
        });
    }

    private void onRetryClick(View v) {
        statusLayout.setStatus(3);
        // Reloads through the same observer, which rebuilds all rows on success.
        viewModel.loadOrder();
    }

    private void onSubmitClick(View v) {
        hideKeyboard();
        boolean success = false;
        // Validation stops at the first bad row, shows a toast and scrolls to that row; nothing is
        // uploaded in that case.
        if (validateSubmit()) {
            success = true;
            loadingDialog.setMessage("图片上传中...");
            loadingDialog.show();

            // First step of the submit chain; its outcome arrives on `submitLiveData`.
            viewModel.syncItemNames(evaluations);
        }

        // Sent on every tap, with status 1 when validation passed and 0 when it did not.
        EventTracker.create()
                .setPageName("click")
                .addProperty("position", "submit")
                .addProperty("orderId", viewModel.orderId)
                .addProperty("status", success ? 1 : 0)
                .send();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.setPageId("personal.my-orders.evaluate-edit");
        EventTracker.create()
                .setPageName("view")
                .addProperty("orderId", viewModel.orderId)
                .send();

        // Rows already present win. Otherwise `loaded` picks between the failure status (2) and
        // the status shown before any result.
        if (!items.isEmpty()) {
            statusLayout.setStatus(1);
        } else {
            statusLayout.setStatus(loaded ? 2 : 3);
        }
    }

    /**
     * Builds one draft per goods from `viewModel.items`, each with the form's shared hint, score
     * labels and community-sync default. Every form option becomes a rating group starting at
     * count 0, so a fresh form fails validation until every group is scored.
     */
    private void applyDetail(EvaluateForm detail) {
        items.clear();
        evaluations.clear();
        for (PublishDraft.ItemInfo item : viewModel.items) {
            evaluations.add(PublishDraft.create(item, detail.getHint(), detail.getLabels(), detail.isSyncCommunity()));
        }
        ServiceGroupList list = new ServiceGroupList();
        List<ServiceGroupList.ServiceGroup> groups = new ArrayList<>();
        for (EvaluateForm.EvaluateOption option : detail.getOptions()) {
            ServiceGroupList.ServiceGroup group = new ServiceGroupList.ServiceGroup();
            group.setGroupId(option.getId());
            group.setGroupName(option.getName());
            group.setCount(0);
            groups.add(group);
        }
        list.setGroups(groups);

        items.addAll(evaluations);
        items.add(list);
    }

    // 仅有一件商品时，将店铺体验各项评分自动填满
    private void submitFullScoreOptions() {
        // Auto-fill applies only to a single-goods order; with two or more goods, or no goods
        // list, the shop scores are left untouched.
        if (viewModel.items == null || viewModel.items.size() != 1) {
            return;
        }

        ServiceGroupList exp = findExperience();
        // Skips when `isRated` reports true, so scores the user already gave are not overwritten.
        if (exp == null || exp.getGroups() == null || exp.isRated()) {
            return;
        }

        // Sets every rating group to five stars, then redraws the shop row so its rating bars show
        // the new counts.
        exp.setAllCounts(5);
        int position = items.indexOf(exp);
        if (position >= 0 && position <= items.size()) {
            adapter.notifyItemChanged(position);
        }

        if (exp.getGroups() != null) {
            // Each group's tag list depends on its score, so tags are reloaded per group; each
            // result comes back through `recordPageLiveData`.
            for (ServiceGroupList.ServiceGroup group : exp.getGroups()) {
                viewModel.loadRecordPage(group);
            }
        }
    }

    @Nullable
    private ServiceGroupList findExperience() {
        if (items != null) {
            for (Object item : items) {
                if (item instanceof ServiceGroupList) {
                    return (ServiceGroupList) item;
                }
            }
        }

        return null;
    }

    private boolean validateSubmit() {
        for (Object item : items) {
            if (item instanceof PublishDraft) {
                PublishDraft draft = (PublishDraft) item;
                // A draft with the sync flag needs content of at least 10 characters and at least
                // one picture. For example, 9 characters with 2 pictures fails here before the
                // score check.
                if (draft.isAnonymous() && (draft.getContent().length() < 10 || draft.getPictures().size() == 0)) {
                    Toast.makeText(getContext(), "同步社区晒单，需要填写10字评价，上传1张图片哦", Toast.LENGTH_SHORT).show();
                    scrollToItem(items.indexOf(item));
                    return false;
                }

                // Status holds the goods star score; 0 means the user never scored this goods.
                if (draft.getStatus() == 0) {
                    Toast.makeText(getContext(), "请勾选商品评分和购物体验评分，才可以提交评价哦", Toast.LENGTH_SHORT).show();
                    scrollToItem(items.indexOf(item));
                    return false;
                }
            } else if (item instanceof ServiceGroupList) {
                ServiceGroupList exp = (ServiceGroupList) item;
                // Every shop rating group must have a nonzero count, which a fresh form (all
                // counts 0) does not.
                for (ServiceGroupList.ServiceGroup group : exp.getGroups()) {
                    if (group.getCount() == 0) {
                        Toast.makeText(getContext(), "请勾选商品评分和购物体验评分，才可以提交评价哦", Toast.LENGTH_SHORT).show();
                        scrollToItem(items.indexOf(item));
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private void scrollToItem(int index) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getHostActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                // Aligns the target row's top with the list's top, so the row that failed
                // validation is shown from its start.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(index);
        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    /**
     * Reports true only if no draft has a score, text or picture and no shop group has a score.
     * Any one of these makes the back press ask before discarding.
     */
    private boolean isEvaluationEmpty() {
        for (Object item : items) {
            if (item instanceof PublishDraft) {
                PublishDraft draft = (PublishDraft) item;
                // 单选状态变动即为有效行为
                if (draft.getStatus() > 0) {
                    return false;
                }
                if (EmptyUtils.isNotEmpty(draft.getContent())) {
                    return false;
                }
                if (EmptyUtils.isNotEmpty(draft.getPictures())) {
                    return false;
                }
            } else if (item instanceof ServiceGroupList) {
                ServiceGroupList shopExp = (ServiceGroupList) item;
                for (ServiceGroupList.ServiceGroup opt : shopExp.getGroups()) {
                    if (opt.getCount() > 0) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private OrderEvaluate buildSubmitRequest() {
        OrderEvaluate evaluate = new OrderEvaluate();
        evaluate.setOrderId(viewModel.orderId);

        List<OrderEvaluate.ItemEvaluate> itemEvaluates = new ArrayList<>();
        List<OrderEvaluate.EvaluateOption> options = new ArrayList<>();
        List<OrderEvaluate.EvaluateTag> tags = new ArrayList<>();

        // Walks `items` in order, so goods evaluations keep the on-screen goods order, and options
        // and tags come from the single shop row.
        for (Object item : items) {
            if (item instanceof PublishDraft) {
                PublishDraft draft = (PublishDraft) item;
                OrderEvaluate.ItemEvaluate eval = new OrderEvaluate.ItemEvaluate();
                eval.setItemId(draft.getGoods().getItemId());
                eval.setSkuId(draft.getGoods().getSkuId());
                eval.setContent(draft.getContent());
                eval.setStar(draft.getStatus());
                List<MediaInfo> pics = new ArrayList<>();
                for (PublishDraft.PicInfo src : draft.getPictures()) {
                    MediaInfo picture = new MediaInfo();
                    picture.setWidth(src.getWidth());
                    picture.setHeight(src.getHeight());
                    // Uses the remote URL rather than the local path that the image slots display.
                    picture.setMediaUrl(src.getRemoteUrl());
                    pics.add(picture);
                }
                eval.setPictures(pics);
                itemEvaluates.add(eval);
            } else if (item instanceof ServiceGroupList) {
                ServiceGroupList exp = (ServiceGroupList) item;
                for (ServiceGroupList.ServiceGroup group : exp.getGroups()) {
                    OrderEvaluate.EvaluateOption option = new OrderEvaluate.EvaluateOption();
                    // One option per rating group, each carrying its star count (1 to 5 after
                    // validation) and its group id.
                    option.setStar(group.getCount());
                    option.setId(group.getGroupId());
                    options.add(option);
                }

                for (ServiceGroupList.ServiceItem src : exp.getServiceItems()) {
                    // Only tags the user toggled on are sent; unchecked tags are dropped.
                    if (src.isChecked()) {
                        OrderEvaluate.EvaluateTag tag = new OrderEvaluate.EvaluateTag();
                        tag.setGroupId(src.getGroupId());
                        tag.setId(src.getId());
                        tags.add(tag);
                    }
                }
            }
        }

        evaluate.setItemEvaluates(itemEvaluates);
        evaluate.setEvaluateOptions(options);
        evaluate.setEvaluateTags(tags);

        return evaluate;
    }

    private void hideKeyboard() {
        // Returns quietly when the fragment is detached or no view has focus, since there is no
        // window token to hide the keyboard from.
        if (getActivity() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getCurrentFocus();

        if (v == null) {
            return;
        }

        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onBackPressed() {
        // Leaves at once when nothing was edited; otherwise asks first. The button labelled as
        // confirm is wired as the negative button and closes, while the cancel-labelled positive
        // button just dismisses the dialog.
        if (isEvaluationEmpty()) {
            close();
        } else {
            new AlertDialog.Builder(getHostActivity(), R.style.TradeLine_Dialog_Center)
                    .setMessage("放弃后，您编辑的将会丢失，确认离开吗？")
                    .setNegativeButton("确认", this::onDiscardConfirmed)
                    .setPositiveButton("取消", null)
                    .show();
        }
    }

    private void onDiscardConfirmed(DialogInterface d, int which) {
        close();
    }

    private View inflateItem(ViewGroup parent, @LayoutRes int layout) {
        // Passes the parent for layout params but does not attach, because RecyclerView attaches
        // the created view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /**
     * Single adapter for the mixed `items` list. Drafts get the goods holder; any other object,
     * including the unknown view type, gets the shop experience holder.
     */
    class EvaluateAdapter extends RecyclerView.Adapter {
        private static final int VIEW_TYPE_ITEM = 0;
        private static final int VIEW_TYPE_EXPERIENCE = 1;
        private static final int VIEW_TYPE_UNKNOWN = 999;

        /**
         * Payload tokens for partial rebinds: tags refresh only the shop row's tag list, and image
         * refreshes only a goods row's picture slots.
         */
        public static final String PAYLOAD_TAGS = "CHANGE_TAGS";
        public static final String PAYLOAD_IMAGE = "CHANGE_IMAGE";

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((BaseViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            bindPartial((BaseViewHolder) holder, position, payloads);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                return new EvaluateItemViewHolder(inflateItem(parent, R.layout.trade_line_item_evaluate_edit));
            } else {
                return new ExperienceViewHolder(inflateItem(parent, R.layout.trade_line_item_evaluate_shopping_experience));
            }
        }

        public void bindViewHolder(BaseViewHolder holder, int position) {
            holder.bind(getHostActivity(), items.get(position));
        }

        /**
         * With no payload, the base adapter's three-argument bind falls through to the full bind.
         * Otherwise the holder updates only the part named by the payload.
         */
        public void bindPartial(BaseViewHolder holder, int position, List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.bindPayloads(getHostActivity(), items.get(position), payloads);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object item = items.get(position);
            if (item instanceof PublishDraft) {
                return VIEW_TYPE_ITEM;
            } else if (item instanceof ServiceGroupList) {
                return VIEW_TYPE_EXPERIENCE;
            } else {
                return VIEW_TYPE_UNKNOWN;
            }
        }
    }

    /**
     * Shows the shop experience row: a vertical list of rating groups and a flex-wrapped list of
     * tags built from the same `ServiceGroupList`.
     */
    private class ExperienceViewHolder extends BaseViewHolder<ServiceGroupList> {
        private RecyclerView optionList;
        private RecyclerView tagList;

        private LinearLayoutManager optionLayoutManager;
        private ShopOptionAdapter optionAdapter;
        private TagAdapter tagAdapter;
        private FlexboxLayoutManager tagLayoutManager;

        ExperienceViewHolder(View itemView) {
            super(itemView);
            optionList = findView(R.id.rv_shop_option);
            optionLayoutManager = new LinearLayoutManager(itemView.getContext());
            optionList.setLayoutManager(optionLayoutManager);
            optionAdapter = new ShopOptionAdapter();
            optionList.setAdapter(optionAdapter);
            tagList = findView(R.id.rv_guide_tag);
            tagLayoutManager = new FlexboxLayoutManager(itemView.getContext());
            tagList.setLayoutManager(tagLayoutManager);
            tagList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds 10 dp to the right and bottom of each tag, so wrapped tags keep gaps in
                    // both directions.
                    outRect.right = outRect.bottom = DensityUtils.dp2px(10.0F);
                }
            });
            tagAdapter = new TagAdapter();
            tagList.setAdapter(tagAdapter);
        }

        @Override
        public void bind(Activity activity, ServiceGroupList data) {
            optionAdapter.setOptions(data.getGroups());
            tagAdapter.setTags(data.getServiceItems());
        }

        @Override
        public void bindPayloads(Activity activity, ServiceGroupList data, List<Object> payloads) {
            // Only the first payload is checked, and only the tags token acts here; an image
            // payload on this row changes nothing.
            String payload = (String) payloads.get(0);
            if (EvaluateAdapter.PAYLOAD_TAGS.equals(payload)) {
                tagAdapter.setTags(data.getServiceItems());
            }
        }

        private <T extends View> T findView(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }

    private class ShopOptionAdapter extends RecyclerView.Adapter {
        private List<ServiceGroupList.ServiceGroup> options = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindOption((BaseViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createOptionHolder(parent, viewType);
        }

        /**
         * Keeps the caller's list itself, so rating changes made by the option holders land on the
         * `ServiceGroup` objects inside the shop list that validation and submit read.
         */
        public void setOptions(List<ServiceGroupList.ServiceGroup> options) {
            this.options = options;
            notifyDataSetChanged();
        }

        public BaseViewHolder<ServiceGroupList.ServiceGroup> createOptionHolder(ViewGroup parent, int viewType) {
            return new ShopOptionViewHolder(inflateItem(parent, R.layout.trade_line_item_evaluate_shop_option));
        }

        public void bindOption(BaseViewHolder<ServiceGroupList.ServiceGroup> holder, int position) {
            holder.bind(getHostActivity(), options.get(position));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }

    private class ShopOptionViewHolder extends BaseViewHolder<ServiceGroupList.ServiceGroup> {
        private TextView label;
        private RatingBar ratingBar;
        private ServiceGroupList.ServiceGroup option;

        ShopOptionViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_option);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
        }

        /**
         * The `fromUser` guard keeps `setRating` during bind from counting as a user score. The
         * float is truncated to an int, so 4.5 would store 4; the group's tags are then reloaded
         * for the new score.
         */
        private void onRatingChanged(RatingBar ratingBar, float score, boolean fromUser) {
            if (fromUser) {
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("orderId", viewModel.orderId)
                        .addProperty("position", "description")
                        .addProperty("optionId", option.getGroupId())
                        .addProperty("optionName", option.getGroupName())
                        .send();
                option.setCount((int) score);
                viewModel.loadRecordPage(option);
            }
        }

        @Override
        public void bind(Activity activity, ServiceGroupList.ServiceGroup data) {
            // Stored before `setRating` because the rating listener reads `option`; the listener
            // ignores this call since it is not from the user.
            this.option = data;
            label.setText(data.getGroupName());
            ratingBar.setRating(data.getCount());
        }
    }

    private class TagAdapter extends RecyclerView.Adapter {
        private List<ServiceGroupList.ServiceItem> tags = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindTag((BaseViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createTagHolder(parent, viewType);
        }

        /**
         * Copies the references into this adapter's own list, so clearing it never empties the
         * caller's list. The tag objects are shared, so toggling one changes the item that the
         * submit request reads.
         */
        public void setTags(List<ServiceGroupList.ServiceItem> tags) {
            this.tags.clear();
            this.tags.addAll(tags);
            notifyDataSetChanged();
        }

        public BaseViewHolder<ServiceGroupList.ServiceItem> createTagHolder(ViewGroup parent, int viewType) {
            return new TagViewHolder(inflateItem(parent, R.layout.trade_line_item_evaluate_guide_tag));
        }

        public void bindTag(BaseViewHolder<ServiceGroupList.ServiceItem> holder, int position) {
            holder.bind(getHostActivity(), tags.get(position));
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    }

    private class TagViewHolder extends BaseViewHolder<ServiceGroupList.ServiceItem> {
        private TextView label;
        private ServiceGroupList.ServiceItem tag;

        TagViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView;
            label.setOnClickListener(this::onTagClick);
        }

        private void onTagClick(View view) {
            // Flips the model flag first, then mirrors it into the view's selected state for
            // styling. Only a switch to checked is tracked.
            tag.setChecked(!tag.isChecked());
            label.setSelected(tag.isChecked());
            if (tag.isChecked()) {
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("orderId", viewModel.orderId)
                        .addProperty("position", "tag")
                        .send();
            }

        }

        @Override
        public void bind(Activity activity, ServiceGroupList.ServiceItem data) {
            tag = data;
            label.setText(data.getName());
            label.setSelected(data.isChecked());
        }
    }

    private class EvaluateItemViewHolder extends BaseViewHolder<PublishDraft> {
        private ImageView coverView;
        private RatingBar ratingBar;
        private TextView labelsView;
        private EditText editText;
        private TextView countView;
        /**
         * Four fixed picture slots; their count matches the picker limit and the add-button check
         * in `bindImages`.
         */
        private int[] slotIds = new int[]{R.id.layout0, R.id.layout1, R.id.layout2, R.id.layout3};
        private SparseArray<ImageSlotHolder> slots = new SparseArray<>();
        private ImageView syncView;
        private PublishDraft item;

        EvaluateItemViewHolder(View itemView) {
            super(itemView);
            coverView = findView(R.id.iv_cover);
            ratingBar = findView(R.id.rating_bar);
            labelsView = findView(R.id.tv_evaluate_labels);
            editText = findView(R.id.et_evaluation);
            countView = findView(R.id.tv_count);
            syncView = findView(R.id.iv_sync_community);

            for (int i = 0; i < slotIds.length; i++) {
                slots.put(i, new ImageSlotHolder(findView(slotIds[i])));
            }

            ratingBar.setOnRatingBarChangeListener(this::onScoreChanged);
            // Writes every edit into the currently bound draft and updates the counter, for
            // example "12/500". Because `setText` in `bind` fires this watcher, `item` must
            // already point at the new draft.
            editText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    item.setContent(s.toString());
                    countView.setText(String.format(Locale.CHINA, "%d/%d", s.length(), 500));
                }
            });
            syncView.setOnClickListener(this::onSyncClick);
        }

        /**
         * Ignores programmatic changes from `bind`. A user score is truncated to an int, stored as
         * the draft status, and the label under the bar updated. The first five-star score may
         * auto-fill the shop scores.
         */
        private void onScoreChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if (fromUser) {
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("itemid", item.getGoods().getItemId())
                        .addProperty("orderId", viewModel.orderId)
                        .addProperty("position", "workscore")
                        .send();
                int score = (int) rating;
                item.setStatus(score);
                updateLabels(item);

                if (score >= 5 && !autoFilled) {
                    autoFilled = true;
                    submitFullScoreOptions();
                }
            }
        }

        private void onSyncClick(View v) {
            // Turning sync on first asks the community service, and only its success callback sets
            // the flag and selects the icon. Turning it off flips the flag at once with no check.
            if (!item.isAnonymous()) {
                loadingDialog.setMessage("请稍等...");
                loadingDialog.show();

                ServiceFactory.create(CommunityService.class)
                        .publishCheck(new Callback2() {
                            @Override
                            public void callback(Object param) {
                                onPublishCheckSuccess((Bundle) param);
                            }

                            public void onPublishCheckSuccess(Bundle data) {
                                item.setAnonymous(!item.isAnonymous());
                                syncView.setSelected(item.isAnonymous());
                                loadingDialog.dismiss();
                            }
                        }, new Callback2() {
                            @Override
                            public void callback(Object param) {
                                onPublishCheckFailure((Bundle) param);
                            }

                            public void onPublishCheckFailure(Bundle data) {
                                loadingDialog.dismiss();
                                Toast.makeText(getActivity(), data.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                item.setAnonymous(!item.isAnonymous());
                syncView.setSelected(item.isAnonymous());
            }

            EventTracker.create()
                    .setPageName("click_copy_to_community")
                    .addProperty("orderId", viewModel.orderId)
                    .addProperty("itemid", item.getGoods().getItemId())
                    .addProperty("isTicked", item.isAnonymous())
                    .send();
        }

        @Override
        public void bind(Activity activity, PublishDraft data) {
            // Assigned first because the text watcher and rating listener both write to `item`
            // during the binding below.
            item = data;
            ImageLoader.with(activity)
                    .load(ImageUrlHelper.resolveUrl(data.getGoods().getCover()))
                    .into(coverView);
            ratingBar.setRating(data.getStatus());
            updateLabels(data);
            editText.setHint(data.getTitle());
            editText.setText(data.getContent());
            countView.setText(String.format(Locale.CHINA, "%d/%d", data.getContent().length(), 500));
            syncView.setSelected(data.isAnonymous());
            bindImages(data);
        }

        private void updateLabels(PublishDraft data) {
            if (data.getStatus() > 0) {
                // Status is a 1-based score and `getTags` holds one label per score, so a score of
                // 3 shows the label at index 2.
                labelsView.setText((CharSequence) data.getTags().get(data.getStatus() - 1));
                labelsView.setTextColor(Color.parseColor("#F24646"));
            } else {
                labelsView.setText("期待你的评价");
                labelsView.setTextColor(Color.parseColor("#CCCCCC"));
            }
        }

        @Override
        public void bindPayloads(Activity activity, PublishDraft data, List<Object> payloads) {
            // Only the image token triggers work, and only picture slots are rebound, so the text
            // field and rating bar keep their state.
            if (!payloads.isEmpty() && EvaluateAdapter.PAYLOAD_IMAGE.equals((String) payloads.get(0))) {
                bindImages(data);
            }
        }

        private void bindImages(PublishDraft data) {
            List<PublishDraft.PicInfo> pictures = data.getPictures();
            for (int i = 0; i < slots.size(); i++) {
                ImageSlotHolder slotHolder = slots.get(i);
                // Every slot is hidden and its listeners rebound to this draft's picture list,
                // since a recycled holder may still carry listeners for another draft.
                slotHolder.setVisible(View.INVISIBLE);
                int finalI = i;
                slotHolder.setOnClick((v) -> onImageSlotClick(finalI, pictures, data, v));
                slotHolder.setOnDelete((v) -> onImageDelete(pictures, finalI, v));
            }

            for (int i = 0; i < pictures.size(); i++) {
                // Pictures beyond the four slots are not shown; each shown slot gets its delete
                // button and the local image.
                if (i < slots.size()) {
                    ImageSlotHolder slotHolder = slots.get(i);
                    slotHolder.setVisible(View.VISIBLE);
                    slotHolder.deleteButton.setVisibility(View.VISIBLE);
                    ImageLoader.with(getHostActivity())
                            .load(ImageUrlHelper.resolveUrl(pictures.get(i).getLocalPath()))
                            .into(slotHolder.imageView);
                }
            }

            // The add slot sits right after the last picture. With 2 pictures, slots 0 and 1 show
            // images, slot 2 shows the add icon and slot 3 stays hidden; with 4 pictures there is
            // no add slot.
            if (pictures.size() < 4) {
                ImageSlotHolder slotHolder = slots.get(pictures.size());
                slotHolder.setVisible(View.VISIBLE);
                slotHolder.deleteButton.setVisibility(View.GONE);
                slotHolder.imageView.setImageResource(R.drawable.trade_line_ic_evaluate_add_pic);
            }
        }

        private void onImageDelete(List<PublishDraft.PicInfo> pictures, int index, View v) {
            // Removes the entry from the list captured at bind time and posts it. The
            // `itemsLiveData` observer stores it on the draft and rebinds this row's slots.
            pictures.remove(index);
            viewModel.postItems(item, pictures);
        }

        private void onImageSlotClick(int index, List<PublishDraft.PicInfo> pictures, PublishDraft draft, View v) {
            // An index equal to the picture count is the add slot; a smaller index is an existing
            // picture, which opens the preview at that index.
            if (index == pictures.size()) {
                // 最后一个+
                pickImages(draft);
            } else if (index < pictures.size()) {
                // 预览
                viewModel.postItems(item, pictures);
                FragmentUtils.showFragment(
                        getFragmentManager(),
                        R.id.container,
                        EvaluateEditImagePreviewFragment.newInstance(index),
                        true,
                        "EvaluateEditImagePreviewFragment");
            }
        }

        private void pickImages(PublishDraft draft) {
            ImageOptions imageOptions = new ImageOptions();
            // The limit of four matches the four slots. The current pictures are passed as
            // preselected so the picker opens with them.
            imageOptions.setMaxCount(4);
            MediaPicker.ofImage(getHostActivity())
                    .setImageOptions(imageOptions)
                    .setPreSelected(toMediaItems(draft.getPictures()))
                    .setListener((items) -> onImagesPicked(draft, items))
                    .start();
        }

        private void onImagesPicked(PublishDraft draft, List<MediaItem> items) {
            // The picked set replaces the draft's pictures entirely, rather than being appended.
            // Each entry takes the picker's width, height and path, and the list goes through the
            // view model like a delete.
            List<PublishDraft.PicInfo> pictures = new ArrayList<>();
            for (MediaItem src : items) {
                pictures.add(new PublishDraft.PicInfo(src.getWidth(), src.getHeight(), src.getPath()));
            }
            viewModel.postItems(draft, pictures);
        }

        private ArrayList<MediaItem> toMediaItems(List<PublishDraft.PicInfo> picInfos) {
            ArrayList<MediaItem> items = new ArrayList<>();
            for (PublishDraft.PicInfo pic : picInfos) {
                items.add(new MediaItem(4369, pic.getLocalPath()));
            }

            return items;
        }

        private <T extends View> T findView(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * Wraps one picture slot: the root view for visibility and taps, an image view for the picture
     * or add icon, and a delete button.
     */
    private class ImageSlotHolder {
        private View root;
        private ImageView deleteButton;
        private ImageView imageView;

        ImageSlotHolder(@NonNull View v) {
            this.root = v;
            this.deleteButton = v.findViewById(R.id.iv_delete);
            this.imageView = v.findViewById(R.id.iv_image);
        }

        private void setVisible(int visible) {
            root.setVisibility(visible);
        }

        private void setOnClick(View.OnClickListener listener) {
            root.setOnClickListener(listener);
        }

        private void setOnDelete(View.OnClickListener listener) {
            this.deleteButton.setOnClickListener(listener);
        }
    }
}

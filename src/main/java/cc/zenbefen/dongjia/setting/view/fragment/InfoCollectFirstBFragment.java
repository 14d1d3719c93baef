/*
 * Shows the interest-tag page of the info-collection flow. It loads onboarding config through the
 * activity-scoped ListViewModel and shows the interest tags in a four-column grid, where each tap
 * toggles one tag. The adapter's data observer links every selection change to the enabled state
 * of the next button. Next stores the selected ids in the view model and asks the host activity to
 * show page 1. Skip asks for confirmation first and then routes to the main path, and back
 * finishes the activity. renderState and the listeners rely on the views and adapter created in
 * initView.
 */
package cc.zenbefen.dongjia.setting.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.datamodel.OnboardingConfig;
import cc.zenbefen.dongjia.setting.viewmodel.ListViewModel;
import cc.zenbefen.dongjia.setting.view.activity.InfoCollectEditActivity;

import java.util.ArrayList;
import java.util.List;

public class InfoCollectFirstBFragment extends BaseFragmentX {

    /**
     * Holds the tag list and is the only source of selected ids, read by updateNextButton and
     * onNextClick.
     */
    private FavourAdapter adapter;
    private RecyclerView favourList;
    private TextView nextButton;
    private ListViewModel viewModel;
    private View backLayout;
    private View skipLayout;

    @Override
    public int getLayoutId() {
        return R.layout.setting_fragment_collect_info_b;
    }

    @Override
    protected void setupViewModelExtras(ViewModelProvider provider) {

    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        super.initViewModel(provider);
        // Keyed to the activity rather than the fragment, so every fragment of that activity
        // asking for ListViewModel gets this same instance, which is how the selection reaches the
        // next page.
        viewModel = new ViewModelProvider(requireActivity()).get(ListViewModel.class);
        // Tied to this fragment's lifecycle; renderState runs for each result the view model
        // publishes.
        viewModel.resultData.observe(this, this::renderState);

        viewModel.requestData();
    }

    private void renderState(ListViewModel.PageResult result) {

        // On a failed response nothing changes: the grid stays on the empty list set in initView.
        if (result.response.success) {
            // Skip is only ever hidden here, never shown; when opened from settings it was already
            // hidden in initView and stays so.
            if (!result.response.data.isSkipButton()) {
                skipLayout.setVisibility(View.INVISIBLE);
            }
            // Replacing the list fires onChanged on the observer registered in initView, so the
            // button reflects tags already flagged selected in the response.
            adapter.setItems(result.response.data.getInterestTags());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page view event sent on every resume; landState is 1 when logged in, else 0.
        EventTracker.create()
                .setPageName("view")
                .addProperty("landState", UserSession.INSTANCE.isLoggedIn() ? 1 : 0)
                .addProperty("bizpara", "page1")
                .send();
    }

    @Override
    protected void initView(View rootView) {

        backLayout = rootView.findViewById(R.id.layout_back_page);
        skipLayout = rootView.findViewById(R.id.layout_btn_skip);
        // Read from the host's intent; false when the extra is absent.
        boolean fromSetting = getHostActivity().getIntent().getBooleanExtra(InfoCollectEditActivity.INTENT_KEY_FROM_SETTING, false);
        if (fromSetting) {
            backLayout.setVisibility(View.VISIBLE);
            skipLayout.setVisibility(View.INVISIBLE);
        } else {
            backLayout.setVisibility(View.INVISIBLE);
        }

        nextButton = rootView.findViewById(R.id.btn_next);
        favourList = rootView.findViewById(R.id.recyclerview_favour);

        favourList.setNestedScrollingEnabled(false);
        favourList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        favourList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // With 5dp on each side, two neighbouring cells end up 10dp apart and edge cells
                // 5dp from the grid border; 22dp separates rows.
                outRect.bottom = DensityUtils.dp2px(22.0F);
                outRect.left = DensityUtils.dp2px(5.0F);
                outRect.right = DensityUtils.dp2px(5.0F);
            }
        });

        adapter = new FavourAdapter();
        favourList.setAdapter(adapter);
        // The data observer is registered further down, so this call does not reach
        // updateNextButton.
        adapter.setItems(new ArrayList<>());

        boolean isFromSetting = getActivity().getIntent().getBooleanExtra(InfoCollectEditActivity.INTENT_KEY_FROM_SETTING, false);
        if (isFromSetting) {
            nextButton.setText("下一步 (1/2)");
        }


        // onChanged covers whole-list replacement from setItems, and onItemRangeChanged covers
        // single-row toggles via notifyItemChanged, so the button follows every selection change.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateNextButton();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                updateNextButton();
            }
        });
    }

    /**
     * At least one selected id enables the button at full opacity; none disables it and dims its
     * background to alpha 100 of 255, about 39%.
     */
    private void updateNextButton() {
        if (EmptyUtils.isEmpty2(adapter.getSelectedIds())) {
            nextButton.setEnabled(false);
            nextButton.getBackground().setAlpha(100);
        } else {
            nextButton.setEnabled(true);
            nextButton.getBackground().setAlpha(255);
        }
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this::onBackClick);
        nextButton.setOnClickListener(this::onNextClick);
        skipLayout.setOnClickListener(this::onSkipClick);
    }

    private void onBackClick(View v) {
        getActivity().finish();
    }

    private void onNextClick(View v) {
        EventTracker.create()
                .setPageName("click")
                .addProperty("landState", UserSession.INSTANCE.isLoggedIn() ? 1 : 0)
                .addProperty("bizpara", "page1")
                .addProperty("position", "next")
                .send();
        // Stores the ids for the next page, then switches the host's page; the cast requires the
        // host to be InfoCollectEditActivity.
        viewModel.setSelectedIds(adapter.getSelectedIds());
        ((InfoCollectEditActivity) getHostActivity()).setCurrentPage(1);
    }

    private void onSkipClick(View v) {
        // Confirm runs onSkipConfirmed; cancel only dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage("确定要跳过吗？")
                .setPositiveButton("确定", this::onSkipConfirmed)
                .setNegativeButton("取消", InfoCollectFirstBFragment::dismissDialog)
                .create()
                .show();
    }

    private void onSkipConfirmed(DialogInterface dialog, int which) {
        EventTracker.create()
                .setPageName("click")
                .addProperty("landState", UserSession.INSTANCE.isLoggedIn() ? 1 : 0)
                .addProperty("bizpara", "page1")
                .addProperty("position", "skip")
                .send();
        Router2.from(getHostActivity()).go("/app/path/main");
    }

    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }


    class FavourAdapter extends RecyclerView.Adapter {

        /**
         * setItems stores the given list by reference, so selection state lives on the tag objects
         * themselves.
         */
        private List<OnboardingConfig.InterestTag> items;

        public FavourAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<OnboardingConfig.InterestTag> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Walks the tags in list order; for tags 4, 7, 9 with 4 and 9 selected the result is [4,
         * 9], and an empty list when none is selected.
         */
        public List<Integer> getSelectedIds() {
            List<Integer> ids = new ArrayList<>();
            for (OnboardingConfig.InterestTag tag : items) {
                if (tag.isSelected()) {
                    ids.add(tag.getId());
                }
            }
            return ids;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only one view type exists, so viewType is not used to choose a layout.
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from createHolder, so the cast to BaseViewHolder holds.
            bindHolder((BaseViewHolder) holder, position);
        }

        public FavourViewHolder createHolder(ViewGroup parent, int type) {
            return new FavourViewHolder(inflateItem(parent, R.layout.setting_item_info_collect_favour));
        }

        public void bindHolder(BaseViewHolder holder, int position) {
            holder.bind(InfoCollectFirstBFragment.this.getHostActivity(), items.get(position));
        }

        private View inflateItem(ViewGroup parent, int resId) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent only
            // supplies layout params.
            return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        }

        class FavourViewHolder extends BaseViewHolder<OnboardingConfig.InterestTag> {

            private ImageView favourImage;
            private TextView titleText;
            private ImageView checkIcon;

            public FavourViewHolder(View itemView) {
                super(itemView);
                favourImage = itemView.findViewById(R.id.iv_favour);
                titleText = itemView.findViewById(R.id.tv_title);
                checkIcon = itemView.findViewById(R.id.check_on);
            }

            @Override
            public void bind(Activity activity, OnboardingConfig.InterestTag data) {
                super.bind(activity, data);

                // Selected tags load their selected picture with a black blur of 1.0; unselected
                // ones load the other picture with a white blur of 4.0; both are circle-cropped
                // without animation.
                if (data.isSelected()) {
                    ImageLoader.with(activity)
                            .load(ImageUrlHelper.resolveUrl(data.getPicSelected()))
                            .circleCrop()
                            .noAnimation()
                            .blur(Color.parseColor("#000000"), 1.0F)
                            .into(favourImage);
                } else {
                    ImageLoader.with(activity)
                            .load(ImageUrlHelper.resolveUrl(data.getPicUnselected()))
                            .blur(Color.parseColor("#ffffff"), 4.0F)
                            .noAnimation()
                            .circleCrop()
                            .into(favourImage);
                }
                // Background, title colour and check icon all follow the same flag, so rebinding a
                // row fully redraws its state.
                favourImage.setBackgroundResource(data.isSelected() ? R.drawable.setting_shape_circle_info_collect_bg_white : R.drawable.setting_shape_circle_info_collect_bg_gray);

                titleText.setText(data.getName());
                titleText.setTextColor(Color.parseColor(data.isSelected() ? "#333333" : "#999999"));

                checkIcon.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);

                // Reset on every bind so the click acts on the tag currently shown by this
                // recycled holder.
                itemView.setOnClickListener((view) -> toggleItem(data, view));

            }

            private void toggleItem(OnboardingConfig.InterestTag data, View view) {
                // notifyItemChanged rebinds just this row and fires onItemRangeChanged, which
                // refreshes the next button.
                data.setSelected(!data.isSelected());
                notifyItemChanged(getAdapterPosition());
            }

        }

    }
}

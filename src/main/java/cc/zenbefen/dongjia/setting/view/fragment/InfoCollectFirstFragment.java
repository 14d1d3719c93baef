/*
 * Shows the first page of the info-collection flow, which collects a gender and exactly one
 * identity tag. A loading dialog stays up until the activity-scoped ListViewModel delivers its
 * config. Gender and the selected tag are then prefilled from the response. The gender and
 * careerId fields hold the two choices, and the next button is enabled only once both are set.
 * Next passes them to setPaging and switches the host to page 1. Skip confirms through a dialog,
 * routes to the main path and finishes the activity, while back just finishes it.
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
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.setting.R;
import cc.zenbefen.dongjia.setting.datamodel.OnboardingConfig;
import cc.zenbefen.dongjia.setting.viewmodel.ListViewModel;
import cc.zenbefen.dongjia.setting.view.activity.InfoCollectEditActivity;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class InfoCollectFirstFragment extends BaseFragmentX {

    /**
     * Used both for the user's choice and to read the gender sent in the response; 0, the field
     * default, means none chosen.
     */
    private static final int GENDER_MALE = 1;
    private static final int GENDER_FEMALE = 2;

    private View backLayout;
    private View skipLayout;
    private View nextButton;

    private RecyclerView careerList;
    private CareerAdapter adapter;
    private ListViewModel viewModel;

    private ImageView maleIcon;
    private ImageView femaleIcon;
    private ImageView maleCheck;
    private ImageView femaleCheck;

    private TextView maleText;
    private TextView femaleText;

    private int gender;
    /**
     * -1 means no identity tag chosen; set by selectDefaultCareer or a row tap.
     */
    private int careerId = -1;

    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.setting_fragment_collect_info;
    }

    @Override
    protected void setupViewModelExtras(ViewModelProvider provider) {
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        super.initViewModel(provider);
        viewModel = new ViewModelProvider(requireActivity()).get(ListViewModel.class);
        viewModel.resultData.observe(this, this::renderState);

        // Shown before the request is issued and dismissed in renderState.
        loadingDialog = new LoadingDialog(getHostActivity());
        loadingDialog.setMessage("");
        loadingDialog.show();

        viewModel.requestData();
    }

    private void renderState(ListViewModel.PageResult result) {
        // Dismissed before checking success so the dialog also closes on a failed response.
        loadingDialog.dismiss();
        if (result.response.success) {
            adapter.setItems(result.response.data.getIdentityTags());
            if (!result.response.data.isSkipButton()) {
                skipLayout.setVisibility(View.INVISIBLE);
            }
            // Any other value, including 0, leaves gender unset; a response gender of 2 runs
            // selectFemale, setting gender to 2 and highlighting the female option.
            if (result.response.data.getGender() == GENDER_MALE) {
                selectMale();
            } else if (result.response.data.getGender() == GENDER_FEMALE) {
                selectFemale();
            }
            // Runs after setItems on the same list, so the adapter and careerId start out
            // agreeing.
            selectDefaultCareer(result.response.data.getIdentityTags());
            // Needed because selectDefaultCareer only sets the field; gender 1 plus a preselected
            // tag enables the button here.
            updateNextButton();
        }
        // 从设置页启动，隐藏跳过按钮
        if (getActivity().getIntent().getBooleanExtra(InfoCollectEditActivity.INTENT_KEY_FROM_SETTING, false)) {
            skipLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void selectDefaultCareer(List<OnboardingConfig.IdentityTag> identityTags) {
        // The first selected tag wins: for ids 3, 5, 8 with 5 selected, careerId becomes 5. With
        // none selected, careerId keeps its value, -1 at first.
        for (OnboardingConfig.IdentityTag tag : identityTags) {
            if (tag.isSelected()) {
                careerId = tag.getId();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.create()
                .setPageName("view")
                .addProperty("landState", UserSession.INSTANCE.isLoggedIn() ? 1 : 0)
                .addProperty("bizpara", "page1")
                .send();
    }

    @Override
    protected void initView(View rootView) {

        backLayout = rootView.findViewById(R.id.layout_btn_back);
        nextButton = rootView.findViewById(R.id.btn_next);
        skipLayout = rootView.findViewById(R.id.layout_btn_skip);
        boolean fromSetting = getHostActivity().getIntent().getBooleanExtra(InfoCollectEditActivity.INTENT_KEY_FROM_SETTING, false);
        if (fromSetting) {
            backLayout.setVisibility(View.VISIBLE);
            skipLayout.setVisibility(View.INVISIBLE);
        } else {
            backLayout.setVisibility(View.INVISIBLE);
        }
        careerList = rootView.findViewById(R.id.recyclerview_role);

        careerList.setNestedScrollingEnabled(false);
        // Three columns; 30dp on each side puts neighbouring cells 60dp apart and edge cells 30dp
        // from the border, with 20dp between rows.
        careerList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        careerList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtils.dp2px(20.0F);
                outRect.left = DensityUtils.dp2px(30.0F);
                outRect.right = DensityUtils.dp2px(30.0F);
            }
        });

        adapter = new CareerAdapter();
        careerList.setAdapter(adapter);
        adapter.setItems(new ArrayList<>());

        initGenderViews(rootView);

        // At this point gender is 0 and careerId is -1, so the button starts disabled and dimmed.
        updateNextButton();
    }

    private void initGenderViews(View rootView) {
        maleText = rootView.findViewById(R.id.tv_male);
        femaleText = rootView.findViewById(R.id.tv_female);
        maleIcon = rootView.findViewById(R.id.iv_male);
        femaleIcon = rootView.findViewById(R.id.iv_female);
        maleCheck = rootView.findViewById(R.id.radio_male_on);
        femaleCheck = rootView.findViewById(R.id.radio_female_on);

        // Only the icons take clicks; the check marks and labels only display the state.
        maleIcon.setOnClickListener(this::onMaleClick);
        femaleIcon.setOnClickListener(this::onFemaleClick);
    }

    private void onMaleClick(View v) {
        selectMale();
    }

    private void onFemaleClick(View v) {
        selectFemale();
    }

    /**
     * Updates both options' check, icon and label colour so exactly one appears chosen, then
     * refreshes the button.
     */
    private void selectFemale() {
        gender = GENDER_FEMALE;

        maleCheck.setVisibility(View.INVISIBLE);
        femaleCheck.setVisibility(View.VISIBLE);

        maleIcon.setImageResource(R.drawable.setting_icon_male_off);
        femaleIcon.setImageResource(R.drawable.setting_icon_female_on);

        maleText.setTextColor(Color.parseColor("#999999"));
        femaleText.setTextColor(Color.parseColor("#e0b0bb"));

        updateNextButton();
    }

    private void selectMale() {
        gender = GENDER_MALE;
        maleCheck.setVisibility(View.VISIBLE);
        femaleCheck.setVisibility(View.INVISIBLE);

        maleIcon.setImageResource(R.drawable.setting_icon_male_on);
        femaleIcon.setImageResource(R.drawable.setting_icon_female_off);

        maleText.setTextColor(Color.parseColor("#829db3"));
        femaleText.setTextColor(Color.parseColor("#999999"));

        updateNextButton();
    }

    private void updateNextButton() {
        // Both choices are required; otherwise the button is disabled with its background at alpha
        // 100 of 255.
        if (gender == 0 || careerId == -1) {
            nextButton.setEnabled(false);
            nextButton.getBackground().setAlpha(100);
        } else {
            nextButton.setEnabled(true);
            nextButton.getBackground().setAlpha(255);
        }
    }

    @Override
    protected void initListeners() {
        nextButton.setOnClickListener(this::onNextClick);
        backLayout.setOnClickListener(this::onBackClick);
        skipLayout.setOnClickListener(this::onSkipClick);
    }

    private void onNextClick(View v) {
        EventTracker.create()
                .setPageName("click")
                .addProperty("landState", UserSession.INSTANCE.isLoggedIn() ? 1 : 0)
                .addProperty("bizpara", "page1")
                .addProperty("position", "next")
                .send();
        // Hands both choices to the shared view model before switching the host's page; the cast
        // requires the host to be InfoCollectEditActivity.
        viewModel.setPaging(gender, careerId);
        ((InfoCollectEditActivity) getHostActivity()).setCurrentPage(1);
    }

    private void onBackClick(View v) {
        getActivity().finish();
    }

    private void onSkipClick(View v) {
        new AlertDialog.Builder(getActivity())
                .setMessage("确定要跳过吗？")
                .setPositiveButton("确定", this::onSkipConfirmed)
                .setNegativeButton("取消", InfoCollectFirstFragment::dismissDialog)
                .create()
                .show();
    }

    private void onSkipConfirmed(DialogInterface dialog, int i) {
        EventTracker.create()
                .setPageName("click")
                .addProperty("landState", UserSession.INSTANCE.isLoggedIn() ? 1 : 0)
                .addProperty("bizpara", "page1")
                .addProperty("position", "skip")
                .send();
        Router2.from(getHostActivity()).go("/app/path/main");
        // Finishes this activity after routing, so it is closed once the main path opens.
        getActivity().finish();
    }

    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    class CareerAdapter extends RecyclerView.Adapter {

        /**
         * Replaced by reference in setItems; selection flags live on the tag objects.
         */
        private List<OnboardingConfig.IdentityTag> items;

        public CareerAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<OnboardingConfig.IdentityTag> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseViewHolder) holder, position);
        }

        public BaseViewHolder createHolder(ViewGroup parent, int type) {
            return new CareerViewHolder(inflateItem(parent, R.layout.setting_item_info_collect_career));
        }

        public void bindHolder(BaseViewHolder holder, int position) {
            holder.bind(InfoCollectFirstFragment.this.getHostActivity(), items.get(position));
        }

        private View inflateItem(ViewGroup parent, int resId) {
            return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        }

        /**
         * Leaves the given tag as the only selected one, comparing tags by reference so every
         * other tag is cleared.
         */
        private void selectCareer(OnboardingConfig.IdentityTag data) {
            data.setSelected(true);
            for (OnboardingConfig.IdentityTag tag : items) {
                if (tag != data) {
                    tag.setSelected(false);
                }
            }
        }

        class CareerViewHolder extends BaseViewHolder<OnboardingConfig.IdentityTag> {

            private TextView careerText;
            private ImageView checkIcon;
            private ImageView careerIcon;

            public CareerViewHolder(View itemView) {
                super(itemView);
                careerText = itemView.findViewById(R.id.text_career);
                checkIcon = itemView.findViewById(R.id.check_on);
                careerIcon = itemView.findViewById(R.id.iv_career);
            }

            @Override
            public void bind(Activity activity, OnboardingConfig.IdentityTag data) {
                super.bind(activity, data);

                careerText.setText(data.getName());
                careerText.setTextColor(Color.parseColor(data.isSelected() ? "#333333" : "#999999"));
                checkIcon.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);

                // Reset on every bind so the click refers to the tag now shown by this recycled
                // holder.
                itemView.setOnClickListener((view) -> onItemClick(data, view));

                careerIcon.setBackgroundResource(data.isSelected() ? R.drawable.setting_shape_circle_info_collect_bg_white : R.drawable.setting_shape_circle_info_collect_bg_gray);
                if (data.isSelected()) {
                    ImageLoader.with(activity)
                            .load(ImageUrlHelper.resolveUrl(data.getPicSelected()))
                            .circleCrop()
                            .noAnimation()
                            .blur(Color.parseColor("#000000"), 1.0F)
                            .into(careerIcon);
                } else {
                    ImageLoader.with(activity)
                            .load(ImageUrlHelper.resolveUrl(data.getPicUnselected()))
                            .blur(Color.parseColor("#ffffff"), 4.0F)
                            .noAnimation()
                            .circleCrop()
                            .into(careerIcon);
                }

            }

            private void onItemClick(OnboardingConfig.IdentityTag data, View view) {
                selectCareer(data);
                // The whole list is notified because the previously selected row changes as well
                // as the tapped one.
                notifyDataSetChanged();

                // Writes the fragment's own field through the outer instance, so the following
                // updateNextButton sees the new id.
                careerId = data.getId();

                updateNextButton();
            }

        }

    }

}
